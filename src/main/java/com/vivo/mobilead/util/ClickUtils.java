package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

/**
 * How a click on an ad acts: 1 downloads its app, 2 opens a page.
 */
public final class ClickUtils {
    public static final int DOWNLOAD = 1;
    public static final int OPEN = 2;

    private ClickUtils() {
    }

    public static int getClickType(AdData adData) {
        return AdUtils.isAppAd(adData) ? DOWNLOAD : OPEN;
    }

    public static boolean isDownloadClick(int clickType) {
        return clickType == DOWNLOAD;
    }

    /** The area reported with the click: the click type's number. */
    public static int getClickArea(AdData adData) {
        // 1 for an app ad, 2 otherwise. Changing the DOWNLOAD or OPEN values changes the reported
        // areas.
        return getClickType(adData);
    }
}
