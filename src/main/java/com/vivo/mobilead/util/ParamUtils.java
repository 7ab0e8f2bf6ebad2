package com.vivo.mobilead.util;

import com.vivo.mobilead.model.BackUrlInfo;

public class ParamUtils {
    public static Object getBackUrlParams(BackUrlInfo backUrlInfo) {
        return null;
    }
}
