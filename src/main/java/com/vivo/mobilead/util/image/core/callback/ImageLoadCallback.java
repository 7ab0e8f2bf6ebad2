/*
 * Receives ImageLoader2.loadImage results: the url key with its decoded bitmap, or the load error.
 */
package com.vivo.mobilead.util.image.core.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface ImageLoadCallback {
    void onFail(VivoAdError error);

    void onSuccess(String url, Bitmap bitmap);
}
