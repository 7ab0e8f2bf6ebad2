package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

public final class ActivityStateUtils {
    private ActivityStateUtils() {
    }

    /** True for an Activity that is finishing or destroyed; other contexts are never finishing. */
    public static boolean isFinishing(Context context) {
        // Null and non-Activity contexts give false here. ActivityUtils.isActivityValid also gives
        // false for them, so this is not its negation.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
