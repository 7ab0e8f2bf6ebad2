package com.vivo.mobilead.util;

import android.content.Context;

public class ContextUtils {
    public static boolean isDestroyed(Context context) {
        return false;
    }
}
