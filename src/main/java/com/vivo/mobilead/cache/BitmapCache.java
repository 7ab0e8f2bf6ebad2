package com.vivo.mobilead.cache;

import android.graphics.Bitmap;

/**
 * In-memory icons by url; the same store as ImageCache.
 */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /**
     * Shares ImageCache's store. A miss decodes the downloaded material at full size and keeps the
     * result.
     */
    public Bitmap get(String url) {
        return ImageCache.getInstance().get(url);
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }
}
