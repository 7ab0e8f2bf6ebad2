/*
 * Same as ViewIdUtil: ids come from View.generateViewId and are unique in the process.
 */
package com.vivo.mobilead.util;

import android.view.View;

public final class ViewIdUtils {
    private ViewIdUtils() {
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
