package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdUtils {
    public static boolean hasAppInfo(AdData adData) {
        return false;
    }

    public static boolean hasPrivacyInfo(AdData adData) {
        return false;
    }

    public static boolean isAppAd(AdData adData) {
        return false;
    }

    public static boolean isExposeEnabled(AdData adData) {
        return false;
    }

    public static boolean isSelfAd(AdData adData) {
        return false;
    }

    public static boolean needShowAdTag(AdData adData) {
        return false;
    }

    public static boolean shouldShowAppInfo(AdData adData) {
        return false;
    }
}
