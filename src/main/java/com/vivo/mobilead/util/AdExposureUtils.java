package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public final class AdExposureUtils {
    private AdExposureUtils() {
    }

    /** An app ad shows the hint that tapping downloads its app. */
    public static boolean shouldShowDownloadHint(AdData adData) {
        // Same test as AdUtils.isAppAd: an ad with app info and a non-empty package name.
        return AdUtils.isAppAd(adData);
    }
}
