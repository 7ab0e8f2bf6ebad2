/*
 * Narrows ImageDownloader results to the raw bytes and the material cache file, delivered through
 * a one-method callback.
 */
package com.vivo.mobilead.util.loader.file;

import com.vivo.mobilead.util.image.loader.ImageDownloader;
import com.vivo.mobilead.util.loader.file.callback.ImageLoadCallback;

import java.io.File;

/**
 * Loads the bytes and cached file of an image (e.g. a GIF) by url.
 */
public class FileImageLoader {
    private static final FileImageLoader INSTANCE = new FileImageLoader();

    public static FileImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, final ImageLoadCallback callback) {
        // Only onDataLoaded is overridden, so bitmaps and failures are dropped; a load that yields
        // no bytes never calls the caller back, and the callback must be non-null once bytes
        // arrive.
        ImageDownloader.getInstance().load(url, new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback() {
            @Override
            public void onDataLoaded(String key, byte[] data, File file) {
                callback.onLoaded(key, data, file);
            }
        });
    }
}
