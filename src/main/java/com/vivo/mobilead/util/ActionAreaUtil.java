package com.vivo.mobilead.util;

import com.vivo.ad.data.ClickAreaInfo;
import com.vivo.ad.model.AdData;

public class ActionAreaUtil {
    public static void apply(AdData adData, ClickAreaInfo clickAreaInfo, int value) {
    }
}
