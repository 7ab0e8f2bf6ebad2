/*
 * Gives out view ids through View.generateViewId, which never returns the same id twice in a
 * process.
 */
package com.vivo.mobilead.util;

import android.view.View;

public final class ViewIdUtil {
    private ViewIdUtil() {
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
