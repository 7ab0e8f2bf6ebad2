package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

public class AdDataHelper {
    public static String getDescription(AdData adData) {
        return null;
    }

    public static String getDownloadText(AppInfo appInfo) {
        return null;
    }

    public static String getIconUrl(AdData adData) {
        return null;
    }

    public static String getTitle(AdData adData) {
        return null;
    }
}
