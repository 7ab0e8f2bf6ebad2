package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadCallback callback) {
        ImageDownloader.getInstance().load(url, callback);
    }
}
