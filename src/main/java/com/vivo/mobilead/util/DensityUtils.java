/*
 * Converts dp to pixels and reads screen size and orientation from the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 1 portrait, 2 landscape, as Configuration.orientation. */
    public static int getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including an undefined one, gives 1.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
