package com.vivo.mobilead.unified.base.click;

import android.content.Context;

/**
 * Ad icon of an express card (bitmap or GIF); clicks are reported as by NativeIndexView.
 */
public class IconView extends NativeIndexView {
    public IconView(Context context, int radius) {
        // radius is passed on to NativeIndexView unchanged.
        super(context, radius);
    }
}
