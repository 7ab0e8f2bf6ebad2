/*
 * Screen helpers that read display metrics through ContextUtils, which must be initialised first
 * or these calls throw.
 */
package com.meltezo.base.sdk.util;

import android.view.View;

public class Ui {

    public static int px2dip(int px) {
        float density = ContextUtils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 75 px at density 2 is 37.5, so the
        // result is 38.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth() {
        return ContextUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
