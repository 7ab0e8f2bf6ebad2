/*
 * Resizes and blurs ad bitmaps. blur hands the work to the IO pool, where blurNow shrinks a copy
 * and averages it, and then passes the result back through the callback on the main thread. The
 * caller's bitmap is only read, never written.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public final class ImageUtils {
    private ImageUtils() {
    }

    public interface BlurCallback {
        void onFailed();

        void onSuccess(Bitmap bitmap);
    }

    /**
     * A null bitmap, or a width or height of zero or less, gives back the input unchanged rather
     * than throwing. Otherwise the bitmap is filtered to exactly width by height, so its aspect
     * ratio may change.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs a copy of the image off the main thread: it is shrunk by {@code scale}, box-blurred
     * {@code passes} times, and handed to the callback on the main thread.
     */
    public static void blur(final Bitmap bitmap, final float scale, final int passes, final BlurCallback callback) {
        // The callback is always invoked on the main thread, through TaskExecutor.runOnMain, after
        // the IO work ends.
        TaskExecutor.executeIo(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = blurNow(bitmap, scale, passes);
                TaskExecutor.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailed();
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap blurNow(Bitmap bitmap, float scale, int passes) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        // A scale below 1 counts as 1, so the image is never enlarged. For example, 400 by 300 at
        // scale 4 becomes 100 by 75, and each side is at least 1 pixel.
        int w = Math.max(1, Math.round(bitmap.getWidth() / Math.max(1f, scale)));
        int h = Math.max(1, Math.round(bitmap.getHeight() / Math.max(1f, scale)));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // At most 100 passes run. With zero or fewer passes, the result is the shrunk copy with no
        // blur.
        for (int p = 0; p < Math.min(passes, 100); p++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx, yy = y + dy;
                            // Only neighbours inside the image are counted, so a corner pixel
                            // averages 4 pixels, an edge pixel 6 and an inner pixel 9.
                            if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                                int c = pixels[yy * w + xx];
                                // The unsigned shift keeps alpha in the range 0 to 255, where a
                                // signed shift would make it negative for opaque pixels.
                                a += c >>> 24;
                                r += (c >> 16) & 0xFF;
                                g += (c >> 8) & 0xFF;
                                b += c & 0xFF;
                                n++;
                            }
                        }
                    }
                    // The channel averages are truncated toward zero and packed back in ARGB
                    // order.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            // Swapping the two buffers makes pixels hold this pass's output for the next pass and
            // for the final bitmap. The old buffer is reused because every cell is overwritten on
            // each pass.
            int[] swap = pixels;
            pixels = out;
            out = swap;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
