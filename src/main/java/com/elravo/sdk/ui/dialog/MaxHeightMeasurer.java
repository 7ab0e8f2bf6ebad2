/*
 * Turns a height spec into an AT_MOST spec no larger than maxHeight and keeps it, together with
 * the width spec, for later reads.
 */
package com.elravo.sdk.ui.dialog;

import android.view.View;

/** Caps a height measure spec at maxHeight (AT_MOST); the width spec passes through. */
public class MaxHeightMeasurer {
    private final int maxHeight;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public MaxHeightMeasurer(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void measure(int widthSpec, int heightSpec) {
        widthMeasureSpec = widthSpec;
        int size = View.MeasureSpec.getSize(heightSpec);
        // With maxHeight 300: EXACTLY 500 gives AT_MOST 300, EXACTLY 200 gives AT_MOST 200, and
        // UNSPECIFIED gives AT_MOST 300.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            size = maxHeight;
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    /**
     * Both getters answer the last measure call, and 0 before any call.
     */
    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}
