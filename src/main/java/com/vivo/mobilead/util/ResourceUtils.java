/*
 * Thin static front for asset images. Every method hands the context and asset name straight to
 * AssetUtils, so results and failure behaviour are whatever AssetUtils gives.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * getBitmap, getAssetBitmap and loadAssetBitmap all make the same AssetUtils.getBitmap call,
     * so any of them can stand in for the others.
     */
    public static Bitmap getBitmap(Context context, String assetName) {
        return AssetUtils.getBitmap(context, assetName);
    }

    public static Bitmap getAssetBitmap(Context context, String assetName) {
        return AssetUtils.getBitmap(context, assetName);
    }

    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        return AssetUtils.getBitmap(context, assetName);
    }

    /**
     * Both drawable methods make the same AssetUtils.getDrawable call.
     */
    public static Drawable getDrawable(Context context, String assetName) {
        return AssetUtils.getDrawable(context, assetName);
    }

    public static Drawable getAssetDrawable(Context context, String assetName) {
        return AssetUtils.getDrawable(context, assetName);
    }
}
