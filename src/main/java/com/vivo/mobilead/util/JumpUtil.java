/*
 * dispatchClick picks one target string for the ad, tries to start a VIEW activity for it, stores
 * the OPENED or FAILED code in the analysis when one is given, and records the outcome under
 * "JumpUtil.dispatchClick".
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.Analysis;

/**
 * Opens what a clicked ad points at: its deeplink, else its landing page, else its app's store
 * page. The result (1 opened, 0 nothing to open or no app to open it) is kept in the analysis.
 */
public final class JumpUtil {
    public static final int OPENED = 1;
    public static final int FAILED = 0;

    private JumpUtil() {
    }

    /**
     * A null analysis is allowed: the result is then only recorded and returned.
     */
    public static int dispatchClick(Context context, AdData adData, Analysis analysis) {
        int result = open(context, target(adData));
        if (analysis != null) {
            analysis.setJumpResult(result);
        }
        ReportStore.add("JumpUtil.dispatchClick", adData, result);
        return result;
    }

    /**
     * Same behaviour and return value as dispatchClick, with the same parameters.
     */
    public static int jumpWithResult(Context context, AdData adData, Analysis analysis) {
        return dispatchClick(context, adData, analysis);
    }

    /**
     * Same work as dispatchClick; the result is not returned.
     */
    public static void jump(Analysis analysis, Context context, AdData adData) {
        dispatchClick(context, adData, analysis);
    }

    public static void jumpWithExtra(Analysis analysis, Context context, AdData adData, Object extra) {
        dispatchClick(context, adData, analysis);
    }

    private static String target(AdData adData) {
        if (adData == null) {
            return null;
        }
        if (!TextUtils.isEmpty(adData.getDeeplink())) {
            return adData.getDeeplink();
        }
        // A landing URL is used only when the ad has no deeplink. Both an empty string and a null
        // count as absent.
        if (adData.getLandingInfo() != null && !TextUtils.isEmpty(adData.getLandingInfo().getUrl())) {
            return adData.getLandingInfo().getUrl();
        }
        if (AdUtils.isAppAd(adData)) {
            // The last fallback is the store page for the app's package, taken only when
            // AdUtils.isAppAd accepts the ad.
            return "market://details?id=" + adData.getAppInfo().getPackageName();
        }
        return null;
    }

    private static int open(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return FAILED;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the screen.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return OPENED;
        } catch (RuntimeException e) {
            return FAILED;
        }
    }
}
