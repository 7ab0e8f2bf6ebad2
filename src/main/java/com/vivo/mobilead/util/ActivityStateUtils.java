package com.vivo.mobilead.util;

import android.content.Context;

public class ActivityStateUtils {
    public static boolean isFinishing(Context context) {
        return false;
    }
}
