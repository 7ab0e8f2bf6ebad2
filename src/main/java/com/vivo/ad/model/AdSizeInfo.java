package com.vivo.ad.model;

import android.content.Context;

public class AdSizeInfo {
    private int width;
    private int height;

    /**
     * Returned in dp, unlike getWidth, which converts to pixels.
     */
    public int getHeight() {
        return height;
    }

    /** The width in pixels; width and height are kept in dp. */
    public int getWidth(Context context) {
        return com.vivo.mobilead.util.DensityUtils.dip2px(context, width);
    }
}
