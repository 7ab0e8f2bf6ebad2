package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class ImageUtils {
    public static Object blur(Bitmap bitmap, float value, int value2, ImageUtils.BlurCallback blurCallback) {
        return null;
    }

    public static Bitmap scale(Bitmap bitmap, int value, int value2) {
        return null;
    }

    public interface BlurCallback {
        void onFailed();

        void onSuccess(Bitmap bitmap);
    }
}
