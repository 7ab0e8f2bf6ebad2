package com.vivo.mobilead.util;

import com.vivo.ad.data.ClickAreaInfo;

public class ActionInfoUtil {
    public static Object build(ClickAreaInfo clickAreaInfo) {
        return null;
    }
}
