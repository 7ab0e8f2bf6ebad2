/*
 * Singleton that passes every load straight to ImageDownloader, so caching, threads and callback
 * order all follow that class.
 */
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadCallback callback) {
        ImageDownloader.getInstance().load(url, callback);
    }
}
