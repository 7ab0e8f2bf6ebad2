/*
 * Each step returns null instead of throwing when the asset cannot be opened or decoded.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Reads the SDK's images from the app's assets by file name; a missing asset gives null.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    /**
     * Any failure, including an absent asset, gives null, so callers must check for null rather
     * than catch.
     */
    public static InputStream openAsset(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        InputStream in = openAsset(context, name);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream itself returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed whether or not decoding succeeded, and a failure to close is
            // ignored.
            try {
                in.close();
            } catch (Exception ignored) {
                // nothing left to read
            }
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // The app's resources set the drawable's density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getAssetDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
