/*
 * Treats a missing context the same as a dead one.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isDestroyed(Context context) {
        // A null context counts as destroyed, and only an Activity can be destroyed; any other
        // context is never destroyed.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
