/*
 * Registers itself as its own click listener, which makes the container clickable; its onClick
 * does nothing in this class. Touch coordinates are captured before children see each event, and
 * drawing clips children only when the radius is positive.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * Ad material container: clips its children to a corner radius, records the touch-down and
 * touch-up points and hands clicks to onClick.
 */
public class AdContainer extends RelativeLayout implements View.OnClickListener {
    /**
     * Raw screen coordinates, truncated to int, of the latest down and up events; each pair keeps
     * its old values until the next such event.
     */
    protected int downX, downY, upX, upY;
    protected AdActionListener clickListener;
    private int radius;
    private final Path clipPath = new Path();

    public AdContainer(Context context) {
        this(context, null, 0);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Routing its own clicks to onClick makes the whole container respond to taps.
        setOnClickListener(this);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Requests a redraw so that dispatchDraw applies the new radius.
        invalidate();
    }

    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the event is passed on, so the values are set even when a child consumes
        // the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of zero or less draws the children unclipped.
        if (radius > 0) {
            clipPath.reset();
            // Rebuilt on each draw from the current size; for example, a 300x200 view with radius
            // 16 clips to that rectangle with 16-pixel rounded corners.
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }
}
