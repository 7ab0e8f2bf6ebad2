package com.vivo.mobilead.callback;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    /**
     * From ImageCache.load this runs on the main thread; the bitmap may be null.
     */
    void onImageLoaded(String url, Bitmap bitmap);
}
