package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class AdExposureUtils {
    public static boolean shouldShowDownloadHint(AdData adData) {
        return false;
    }

    public static boolean supportsAutoDownload(AdData adData) {
        return false;
    }
}
