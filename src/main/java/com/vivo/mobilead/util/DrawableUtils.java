package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.base.listener.WebViewCallback;
import com.vivo.mobilead.unified.base.rewardview.DeepConvCardView;
import com.vivo.mobilead.unified.base.view.reward.landing.WebLandingView;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static int generateViewId() {
        // Gives an id that does not clash with ids from resource files.
        return View.generateViewId();
    }

    /** A filled rectangle; corner radii per corner pair when given, else one radius for all. */
    public static Drawable createRoundRectDrawable(float[] radii, float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii takes eight values, an x and a y radius per corner from top-left
        // clockwise; when radii is given, radius is ignored.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    public static Drawable getAssetDrawable(Context context, String assetName) {
        return AssetUtils.getDrawable(context, assetName);
    }

    public static Drawable loadAssetDrawable(Context context, String assetName) {
        return AssetUtils.getDrawable(context, assetName);
    }

    /** The see-through window background of the SDK's dialogs. */
    public static Drawable getWindowBackground(Context context) {
        // A new drawable on every call, so callers may change it without affecting others.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public static int[] getViewBounds(View view) {
        return DeviceInfo.getViewLocation(view);
    }

    public static int[] getViewLocation(View view) {
        return DeviceInfo.getViewLocation(view);
    }

    /** Starts loading an ad's images into the caches, then runs the callback. */
    public static void preload(AdData adData, Runnable callback) {
        // A null ad or a null url list returns at once, and the callback is then not run.
        if (adData == null || adData.getImageUrls() == null) {
            return;
        }
        for (String url : adData.getImageUrls()) {
            // Every url goes to the shared downloader with its own fresh callback.
            com.vivo.mobilead.util.image.loader.ImageDownloader.getInstance()
                    .load(url, new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback());
        }
        // Runs as soon as the loads are started, not when the images have arrived.
        if (callback != null) {
            callback.run();
        }
    }

    /** The deep-conversion card of an ad, its button wired to the listener. */
    public static DeepConvCardView createCardView(AdData adData, Context context, AdActionListener listener, int scene, float ratio) {
        DeepConvCardView cardView = new DeepConvCardView(context);
        cardView.setScene(scene);
        cardView.bindAd(adData);
        cardView.setBtnClick(listener);
        return cardView;
    }

    /** The web page an ad lands on, loading its url; page events go to the callback. */
    public static View createLandingView(Context context, AdData adData, String url, String sourceAppend, WebViewCallback callback) {
        WebLandingView view = new WebLandingView(context);
        // The callback is set before loadUrl, so it is in place for every event of this load.
        view.setWebCallBack(callback);
        view.loadUrl(url);
        return view;
    }
}
