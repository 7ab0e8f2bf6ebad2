/*
 * Singleton that fetches an image URL with HttpURLConnection inside a ThreadManager task and
 * decodes it with BitmapFactory, then posts the result to ThreadManager's UI thread for the
 * listener. It keeps no cache, so each call fetches the image again.
 */
package com.elravo.sdk.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.common.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads network images off the main thread and answers on the main thread. */
public final class SdkImgLoader {
    private static final SdkImgLoader INSTANCE = new SdkImgLoader();

    public static SdkImgLoader getInstance() {
        return INSTANCE;
    }

    public void decodeNetImage(final String url, final SimpleImageDecodeListener listener) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream returns null for data that is not an image, and that is
                        // reported the same way as a network failure.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Disconnecting in finally releases the connection even when reading or
                        // decoding throws.
                        conn.disconnect();
                    }
                } catch (Exception ignored) {
                    // reported below as a failed decode
                }
                // Copied into a final local so that the UI runnable can capture it.
                final Bitmap result = bitmap;
                ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
                    @Override
                    public void run() {
                        // success is derived from a non-null bitmap, so a bad URL, a network error
                        // and undecodable data all arrive as false with null.
                        listener.onImageDecoded(url, result != null, result);
                    }
                });
            }
        });
    }
}
