/*
 * Converts between dp and pixels using the context's display density, and reports the screen width
 * in pixels.
 */
package com.elravo.adn.base.utils;

import android.content.Context;

/** Screen size and dp conversion. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The +0.5 rounds positive values to nearest: at density 2.75, 10 dp is 27.5, which becomes 28
     * after adding and casting.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
