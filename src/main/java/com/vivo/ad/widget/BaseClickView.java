/*
 * TextView base that is its own click listener, with an empty onClick for subclasses to fill. It
 * stores the raw screen points of each down and up in protected fields, so subclasses can report
 * them through clickListener.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * Text click view that records the touch-down and touch-up points for the click report.
 */
public class BaseClickView extends TextView implements View.OnClickListener {
    protected int downX, downY, upX, upY;
    protected AdActionListener clickListener;

    public BaseClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * Does nothing here; a subclass must override it for clicks to reach clickListener.
     */
    @Override
    public void onClick(View v) {
    }

    public void setOnAWClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down and up are recorded, truncated to int; move and cancel events leave the stored
        // points as they were.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
