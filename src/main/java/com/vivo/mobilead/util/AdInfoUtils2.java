package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;

public class AdInfoUtils2 {
    public static String getAppName(AdData adData) {
        return null;
    }

    public static String getButtonColor(AdData adData) {
        return null;
    }

    public static String getButtonText(Context context, AdData adData) {
        return null;
    }

    public static String getDesc(AdData adData) {
        return null;
    }

    public static String getDescription(AdData adData) {
        return null;
    }

    public static String getDownloadCountText(AppInfo appInfo) {
        return null;
    }

    public static String getIconUrl(AdData adData) {
        return null;
    }

    public static String getTitle(AdData adData) {
        return null;
    }
}
