// Stand-in for the VirtualView template engine (com.vivo.advv): the image loading hooks a host
// plugs into the engine.
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(byte[] data, File file);

        void onImageLoadFailed();
    }

    public interface IImageLoaderAdapter {
        boolean checkExist(String url, ViewBase view);

        void getBitmap(boolean sync, String url, ViewBase view, int width, int height, Listener listener);

        void getBlurBitmap(Bitmap bitmap, ViewBase view, float radius, int level, Listener listener);
    }

    public static class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
        @Override
        public boolean checkExist(String url, ViewBase view) {
            // Fixed in this stub: no url ever counts as present.
            return false;
        }

        @Override
        public void getBitmap(boolean sync, String url, ViewBase view, int width, int height, Listener listener) {
            listener.onImageLoadFailed();
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase view, float radius, int level, Listener listener) {
            // Hands back the input bitmap unblurred; radius and level are ignored.
            listener.onImageLoadSuccess(bitmap);
        }
    }
}
