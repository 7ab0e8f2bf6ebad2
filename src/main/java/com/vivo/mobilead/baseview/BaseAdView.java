/*
 * RelativeLayout that notes the raw screen position of the latest touch-down and touch-up in
 * protected fields for subclasses, then passes every event on unchanged; pause, resume, destroy
 * and showCloseTip do nothing here and exist to be overridden.
 */
package com.vivo.mobilead.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BaseAdView extends RelativeLayout {
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's down and the last finger's up equal these actions; moves and
        // second-finger events leave the fields as they were.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void showCloseTip() {
    }
}
