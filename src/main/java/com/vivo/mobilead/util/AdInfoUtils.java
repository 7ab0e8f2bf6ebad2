/*
 * Picks the strings and numbers an ad view displays from an AdData. Every method here accepts a
 * null ad and returns an empty string or 0 for it, never null. The title and icon come from the
 * app info when it has them and otherwise from the material, while the description comes only from
 * the app info. Several methods just forward to another one here, so changing getTitle,
 * getDescription or getButtonText also changes getAppName, getDesc and getActionText.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.Material;

/**
 * The texts and images an ad view shows: from the ad's app when it has one, else its material.
 */
public final class AdInfoUtils {
    /** The action button's colour. */
    public static final String BUTTON_COLOR = "#5C81FF";

    private AdInfoUtils() {
    }

    /**
     * Turns a missing field into an empty string, so callers can pass the result straight to a
     * view.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public static String getTitle(AdData adData) {
        if (adData == null) {
            return "";
        }
        AppInfo app = adData.getAppInfo();
        // An empty app name falls through to the material title just as a null one does.
        if (app != null && !TextUtils.isEmpty(app.getName())) {
            return app.getName();
        }
        Material material = adData.getMaterial();
        // With neither app name nor material, the title is an empty string.
        return material == null ? "" : nonNull(material.getTitle());
    }

    public static String getAppName(AdData adData) {
        return getTitle(adData);
    }

    public static String getDesc(AdData adData) {
        return getDescription(adData);
    }

    public static String getDescription(AdData adData) {
        // Without app info the description is empty; the material is not consulted for it.
        AppInfo app = adData == null ? null : adData.getAppInfo();
        return app == null ? "" : nonNull(app.getDescription());
    }

    public static String getIconUrl(AdData adData) {
        if (adData == null) {
            return "";
        }
        AppInfo app = adData.getAppInfo();
        if (app != null && !TextUtils.isEmpty(app.getIconUrl())) {
            return app.getIconUrl();
        }
        Material material = adData.getMaterial();
        // A non-empty icon list wins over the material's single icon url, and its first entry is
        // used: a list of a and b gives a.
        if (material != null && material.getIconUrls() != null && !material.getIconUrls().isEmpty()) {
            return material.getIconUrls().get(0);
        }
        return material == null ? "" : nonNull(material.getIconUrl());
    }

    public static String getImageUrl(AdData adData) {
        return adData == null ? "" : nonNull(adData.getImageUrl());
    }

    public static int getAdType(AdData adData) {
        return adData == null ? 0 : adData.getAdType();
    }

    public static int getMaterialType(AdData adData) {
        return adData == null ? 0 : adData.getMaterialMode();
    }

    /** "Open" for an installed app, "download" for another app ad, "details" for the rest. */
    public static String getButtonText(Context context, AdData adData) {
        // isAppAd has already checked that the app info exists and has a non-empty package name,
        // so getAppInfo() cannot be null on the next line.
        if (AdUtils.isAppAd(adData)) {
            return CommonHelper.isAppInstalled(context, adData.getAppInfo().getPackageName()) ? "立即打开" : "立即下载";
        }
        return "查看详情";
    }

    public static String getButtonColor(AdData adData) {
        return BUTTON_COLOR;
    }

    public static String getDownloadCountText(AppInfo appInfo) {
        // A missing app or download count gives an empty string.
        return appInfo == null || appInfo.getDownloadCount() == null ? "" : appInfo.getDownloadCount();
    }

    public static String getActionText(Context context, AdData adData) {
        return getButtonText(context, adData);
    }

    public static String getAdTagText(Context context, AdData adData) {
        return adData == null ? "" : nonNull(adData.getAdMarkText());
    }
}
