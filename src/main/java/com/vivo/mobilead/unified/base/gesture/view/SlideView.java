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

    /**
     * The hint's area in screen coordinates, given by the template host once it is drawn.
     */
    public void setTouchArea(int left, int top, int right, int bottom) {
        touchArea.set(left, top, right, bottom);
    }

    public boolean isInTouchArea(float rawX, float rawY) {
        return touchArea.contains((int) rawX, (int) rawY);
    }
}
