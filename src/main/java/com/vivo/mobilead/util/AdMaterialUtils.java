/*
 * Forwards the title and icon lookups to AdInfoUtils, so both give the same results there.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public final class AdMaterialUtils {
    private AdMaterialUtils() {
    }

    public static String getTitle(AdData adData) {
        return AdInfoUtils.getTitle(adData);
    }

    public static String getIconUrl(AdData adData) {
        return AdInfoUtils.getIconUrl(adData);
    }
}
