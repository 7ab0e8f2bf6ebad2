package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * Result of an image load. The loader calls onDataLoaded, onBitmapLoaded and onFailed; these
 * hand on to the other names callers override (the bytes as file, GIF or plain load, the bitmap
 * as loaded, the failure as fail).
 */
public class ImageLoadCallback {
    public void onFailed(VivoAdError error) {
        onFail(error);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    public void onDataLoaded(String url, byte[] data, File file) {
        // Order is fixed: the loaded, file and success overloads, then the GIF one. All do nothing
        // by default.
        onLoaded(url, data, file);
        onFileLoaded(url, data, file);
        onSuccess(url, data, file);
        // Same GIF test as ImageDownloader.isGif; null data counts as not a GIF.
        if (data != null && data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            onGifLoaded(url, data, file);
        }
    }

    public void onFail(VivoAdError error) {
    }

    public void onFileLoaded(String url, byte[] data, File file) {
    }

    public void onGifLoaded(String url, byte[] gifData, File file) {
    }

    public void onLoaded(String url, byte[] data, File file) {
    }

    public void onSuccess(String url, byte[] data, File file) {
    }

    public void onLoaded(String url, Bitmap bitmap) {
    }
}
