/*
 * Tests whether a context is a live Activity; isActivityInvalid is simply the negation of
 * isActivityValid.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True for an Activity that is neither finishing nor destroyed. */
    public static boolean isActivityValid(Context context) {
        // A non-Activity context, such as the application context, counts as invalid.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Context context) {
        return !isActivityValid(context);
    }
}
