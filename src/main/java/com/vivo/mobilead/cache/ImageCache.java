package com.vivo.mobilead.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.callback.ImageLoadListener;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decoded images by url, filled by the image loaders and from the material cache.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    /**
     * ConcurrentHashMap rejects null keys and values, which is why put drops them.
     */
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            bitmaps.put(url, bitmap);
        }
    }

    /** The image of a url, decoded from downloaded material when not yet in memory; else null. */
    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        // A missing bitmap is not stored, so a later call tries the material cache again once the
        // download lands.
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            // Sample size 1 decodes at full resolution.
            bitmap = MaterialCache.getInstance().getBitmap(url, 1);
            put(url, bitmap);
        }
        return bitmap;
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    /** Width and height of a downloaded image, {0, 0} when unknown. */
    public int[] getImageSize(String url) {
        byte[] data = MaterialCache.getInstance().getBytes(url);
        if (data == null) {
            return new int[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header and allocates no pixels. Data that cannot be decoded leaves both
        // sizes at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Decodes at 1/sampleSize off the main thread and hands the image to the listener on it. */
    public void load(final String url, final int sampleSize, final ImageLoadListener listener) {
        // This result is never put into the cache, so a sampled image cannot replace the full-size
        // one. The listener receives null when the material is missing or undecodable.
        TaskExecutor.executeIo(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = MaterialCache.getInstance().getBitmap(url, sampleSize);
                TaskExecutor.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoaded(url, bitmap);
                    }
                });
            }
        });
    }
}
