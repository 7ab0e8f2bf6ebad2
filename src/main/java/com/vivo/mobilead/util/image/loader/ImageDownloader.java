/*
 * Reads image bytes from the material cache, downloading them on a miss, then decodes a bitmap and
 * caches it in the image cache, all inside one IO task. Results are then posted to the main
 * thread: the bytes first through onDataLoaded, then either the bitmap or an error.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * Loads an image by url, from the material cache or the network, off the main thread; the result
 * comes back on the main thread.
 */
public class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadCallback callback) {
        TaskExecutor.executeIo(new Runnable() {
            @Override
            public void run() {
                // A cache hit skips the network; only a null result triggers the download.
                byte[] data = MaterialCache.getInstance().getBytes(url);
                VivoAdError error = null;
                if (data == null) {
                    try {
                        data = (byte[]) new AdHttpExecutor(new DownloadRequest(url, null)).execute();
                    } catch (NetException e) {
                        // The network error keeps its code and message, and data stays null.
                        error = new VivoAdError(e.getCode(), e.getErrorMsg());
                    }
                }
                final byte[] bytes = data;
                final Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // With no bitmap and no network error, for example bytes that do not decode, error
                // 40214 is made; a network error takes priority over it.
                final VivoAdError failure = bitmap == null && error == null ? new VivoAdError(40214, "图片解析失败") : error;
                if (bitmap != null) {
                    ImageCache.getInstance().put(url, bitmap);
                }
                TaskExecutor.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the bitmap be cached, but nothing is
                        // reported.
                        if (callback == null) {
                            return;
                        }
                        if (bytes != null) {
                            // Bytes are reported even when decoding failed, together with the
                            // material cache file for the url.
                            callback.onDataLoaded(url, bytes, MaterialCache.getInstance().getFile(url));
                        }
                        // Failure is skipped when bytes exist and start with GIF, so a GIF that
                        // does not decode ends after onDataLoaded.
                        if (bitmap != null) {
                            callback.onBitmapLoaded(url, bitmap);
                        } else if (bytes == null || !isGif(bytes)) {
                            callback.onFailed(failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * True only for more than three bytes starting with ASCII G, I, F; a three-byte array holding
     * exactly GIF returns false.
     */
    static boolean isGif(byte[] data) {
        return data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }
}
