/*
 * Thin delegates to AdInfoUtils that add no checks of their own; getDownloadText maps to
 * getDownloadCountText and takes an AppInfo rather than an AdData.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

public final class AdDataHelper {
    private AdDataHelper() {
    }

    public static String getTitle(AdData adData) {
        return AdInfoUtils.getTitle(adData);
    }

    public static String getDescription(AdData adData) {
        return AdInfoUtils.getDescription(adData);
    }

    public static String getIconUrl(AdData adData) {
        return AdInfoUtils.getIconUrl(adData);
    }

    public static String getDownloadText(AppInfo appInfo) {
        return AdInfoUtils.getDownloadCountText(appInfo);
    }
}
