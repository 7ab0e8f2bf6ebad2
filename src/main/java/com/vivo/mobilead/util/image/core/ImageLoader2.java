/*
 * Bridges ImageDownloader to the core callback interface: loadImage starts a load and forwards the
 * decoded bitmap with its url key to onSuccess, or the load error to onFail.
 */
package com.vivo.mobilead.util.image.core;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.image.loader.ImageDownloader;

public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * The callback is called without a null check, so it must be non-null; GIF bytes that fail to
     * decode reach neither onSuccess nor onFail.
     */
    public void loadImage(String url, final ImageLoadCallback callback) {
        ImageDownloader.getInstance().load(url, new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, Bitmap bitmap) {
                callback.onSuccess(key, bitmap);
            }

            @Override
            public void onFailed(VivoAdError error) {
                callback.onFail(error);
            }
        });
    }
}
