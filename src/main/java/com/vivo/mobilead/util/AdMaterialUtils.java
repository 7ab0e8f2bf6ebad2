package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdMaterialUtils {
    public static String getIconUrl(AdData adData) {
        return null;
    }

    public static String getTitle(AdData adData) {
        return null;
    }
}
