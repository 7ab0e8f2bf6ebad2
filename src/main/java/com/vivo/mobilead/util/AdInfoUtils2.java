package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

public final class AdInfoUtils2 {
    /** The action button's colour. */
    public static final String BUTTON_COLOR = "#5C81FF";

    private AdInfoUtils2() {
    }

    public static String getAppName(AdData adData) {
        return AdInfoUtils.getTitle(adData);
    }

    public static String getTitle(AdData adData) {
        return AdInfoUtils.getTitle(adData);
    }

    public static String getDesc(AdData adData) {
        return AdInfoUtils.getDescription(adData);
    }

    public static String getDescription(AdData adData) {
        return AdInfoUtils.getDescription(adData);
    }

    public static String getIconUrl(AdData adData) {
        return AdInfoUtils.getIconUrl(adData);
    }

    public static String getButtonText(Context context, AdData adData) {
        return AdInfoUtils.getButtonText(context, adData);
    }

    public static String getButtonColor(AdData adData) {
        return BUTTON_COLOR;
    }

    public static String getDownloadCountText(AppInfo appInfo) {
        return appInfo == null || appInfo.getDownloadCount() == null ? "" : appInfo.getDownloadCount();
    }
}
