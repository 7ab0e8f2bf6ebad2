package com.vivo.mobilead.lottie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Parses Lottie JSON, plain or as the first .json entry of a zip, into a finished LottieTask.
 */
public class LottieCompositionFactory {

    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream stream, String cacheKey) {
        LottieTask<LottieComposition> task = new LottieTask<>();
        try {
            task.setResult(new LottieComposition(new JSONObject(readText(stream))), null);
        } catch (Exception e) {
            task.setResult(null, e);
        } finally {
            closeQuietly(stream);
        }
        return task;
    }

    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream stream, String cacheKey) {
        LottieTask<LottieComposition> task = new LottieTask<>();
        try {
            ZipEntry entry;
            while ((entry = stream.getNextEntry()) != null) {
                if (entry.getName().endsWith(".json")) {
                    task.setResult(new LottieComposition(new JSONObject(readText(stream))), null);
                    return task;
                }
            }
            task.setResult(null, new IllegalArgumentException("no animation in zip " + cacheKey));
        } catch (Exception e) {
            task.setResult(null, e);
        } finally {
            closeQuietly(stream);
        }
        return task;
    }

    private static String readText(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void closeQuietly(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }
}
