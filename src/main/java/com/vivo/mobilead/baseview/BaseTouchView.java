/*
 * FrameLayout that, on touch-up only, stores the lift-off point both in screen coordinates and
 * relative to this view, then dispatches as usual.
 */
package com.vivo.mobilead.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BaseTouchView extends FrameLayout {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;

    public BaseTouchView(Context context) {
        this(context, null);
    }

    public BaseTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            // getX and getY are local to this view, so without transforms touchRawX minus touchX
            // is the view's left edge on screen: raw 300 and local 200 mean a left edge at 100.
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
