package com.vivo.mobilead.util;

import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.model.AdData;

public final class ActionAreaUtil {
    private ActionAreaUtil() {
    }

    /** Records that the ad's clicks now come from the given action area. */
    public static void apply(AdData adData, ClickAreaInfo clickAreaInfo, int area) {
        // A null area record makes this a no-op. The ad data is not read here.
        if (clickAreaInfo != null) {
            clickAreaInfo.setArea(area);
        }
    }
}
