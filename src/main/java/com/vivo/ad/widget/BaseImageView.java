/*
 * ImageView base that clips its drawing to a rounded rectangle with per-corner radii. It is its
 * own click listener, with an empty onClick, and it records the raw screen points of each down and
 * up in protected fields. Subclasses override onClick to send those points to clickListener.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * Image view clipped to rounded corners that records the touch-down and touch-up points and
 * reports clicks to an AdActionListener through onClick.
 */
public class BaseImageView extends ImageView implements View.OnClickListener {
    protected int downX, downY, upX, upY;
    protected AdActionListener clickListener;
    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();

    public BaseImageView(Context context, int radius) {
        super(context);
        // One radius for every corner; for example, 12 gives all eight entries 12.
        java.util.Arrays.fill(radii, radius);
        setOnClickListener(this);
    }

    public BaseImageView(Context context, float[] radii) {
        super(context);
        if (radii != null) {
            // Copies at most eight values; a shorter array leaves the rest at 0 (square corners),
            // and null leaves all corners square.
            System.arraycopy(radii, 0, this.radii, 0, Math.min(8, radii.length));
        }
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    /**
     * Does nothing here; subclasses report the click.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen points truncated to int; they are kept until the next down or up.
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
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // A new RectF is made on each draw from the current size; the clip has to precede
        // super.onDraw to affect the image.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
