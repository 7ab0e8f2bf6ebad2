package com.vivo.mobilead.unified.base.gesture.view;

import android.graphics.Rect;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The template's slide hint; a slide must start inside the screen area it is drawn in.
 */
public class SlideView extends ViewBase {
    private final Rect touchArea = new Rect();

    public SlideView(VafContext vafContext, String name) {
        super(vafContext, name);
    }

    public boolean isInTouchArea(float rawX, float rawY) {
        // Raw coordinates are truncated to int. Rect.contains excludes the right and bottom edges.
        return touchArea.contains((int) rawX, (int) rawY);
    }
}
