package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class ClickUtils {
    public static Object getClickArea(AdData adData) {
        return null;
    }

    public static int getClickType(AdData adData) {
        return 0;
    }

    public static boolean isDownloadClick(int value) {
        return false;
    }
}
