package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {
    public static boolean isActivityInvalid(Context context) {
        return false;
    }

    public static boolean isActivityValid(Activity activity) {
        return false;
    }
}
