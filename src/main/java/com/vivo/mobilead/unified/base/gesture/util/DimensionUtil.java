/*
 * Converts dp to pixels with the system display density: 10 dp at density 3 gives 30 px.
 */
package com.vivo.mobilead.unified.base.gesture.util;

import android.content.res.Resources;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Converts template dp values to pixels.
 */
public class DimensionUtil {

    public static float toPx(VafContext vafContext, float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
