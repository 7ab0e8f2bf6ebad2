package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaded materials by url: the bytes in memory and a copy in the temp folder.
 */
public class MaterialCache {
    private static final MaterialCache INSTANCE = new MaterialCache();
    /**
     * Only this map decides isCached; a url can be cached here and still have no file.
     */
    private final Map<String, byte[]> bytes = new ConcurrentHashMap<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();

    public static MaterialCache getInstance() {
        return INSTANCE;
    }

    public void put(String url, byte[] data) {
        if (url == null || data == null) {
            return;
        }
        // Bytes are stored before the file write, so a failed write still leaves the material
        // usable from memory.
        bytes.put(url, data);
        try {
            // Each put writes a new temp file; the latest one replaces the old map entry.
            File file = File.createTempFile("vivo_material", null);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            files.put(url, file);
        } catch (Exception ignored) {
            // the bytes stay usable from memory
        }
    }

    public void putVideo(String url, byte[] data) {
        put(url, data);
    }

    public boolean isCached(String url) {
        return url != null && bytes.containsKey(url);
    }

    public byte[] getBytes(String url) {
        return url == null ? null : bytes.get(url);
    }

    public File getFile(String url) {
        return url == null ? null : files.get(url);
    }

    public File getCacheEntry(String url) {
        return getFile(url);
    }

    /** The cached file path of a video, null when it is not downloaded. */
    public String getVideoPath(String url) {
        File file = getFile(url);
        return file == null ? null : file.getAbsolutePath();
    }

    /** The cached path of a template file, null when it is not downloaded. */
    public String getBinFilePath(Context context, String zipPath) {
        return getVideoPath(zipPath);
    }

    /** Power of two that keeps the decoded image at least width x height. */
    public int calculateSampleSize(String url, int width, int height) {
        byte[] data = getBytes(url);
        if (data == null || width <= 0 || height <= 0) {
            return 1;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles while the next halving still covers the target. For example, a 1000x800 image at
        // 200x200 gives 4, which decodes to 250x200.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    public Bitmap getBitmap(String url, int sampleSize) {
        byte[] data = getBytes(url);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or negative sample sizes are treated as 1, meaning full size.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
