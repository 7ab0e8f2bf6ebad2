/*
 * ImageView that turns one wipe gesture into an ad click. A down inside the slide area starts
 * tracking. The first move whose straight-line distance from the down point reaches the threshold,
 * converted from dp to pixels, reports a SLIDE Analysis and ends tracking. Up, cancel and other
 * actions end tracking and go to the default handling.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.ad.model.ActionInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Wipe overlay: a finger moved at least the distance threshold (dp) from where it went down,
 * starting inside the slide area, counts as a click of the ad.
 */
public class SlideHintView extends ImageView {
    private final ActionInfo actionInfo;
    private AdActionListener clickListener;
    private float distanceThreshold;
    private RectF slideArea;
    /**
     * The view-local down point is used for distance and area; the raw screen point is added to
     * the report.
     */
    private float downX, downY, downRawX, downRawY;
    private boolean tracking;

    public SlideHintView(Context context, ActionInfo actionInfo) {
        super(context);
        this.actionInfo = actionInfo;
    }

    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    /**
     * The area as fractions (0..1) of this view's size; null allows the whole view.
     */
    public void setSlideArea(RectF slideArea) {
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Returning false for a down outside the area stops this view from receiving the
                // rest of that gesture.
                tracking = inSlideArea(downX, downY);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                // Example: a threshold of 50 dp at density 2 is 100 px, and a move from (10, 10)
                // to (70, 90) covers exactly 100, so it fires.
                if (tracking && Math.hypot(event.getX() - downX, event.getY() - downY)
                        >= DensityUtils.dip2px(getContext(), distanceThreshold)) {
                    tracking = false;
                    if (clickListener != null) {
                        // The start and end points are view-local ints; the raw down point is set
                        // separately as floats.
                        Analysis analysis = Analysis.create((int) downX, (int) downY,
                                (int) event.getX(), (int) event.getY(), false, ClickType.SLIDE)
                                .setRawX(downRawX).setRawY(downRawY);
                        clickListener.onWidgetClick(this, analysis);
                    }
                }
                // Moves stay consumed after firing, and tracking is now false, so one gesture
                // reports at most once.
                return true;
            default:
                tracking = false;
                return super.onTouchEvent(event);
        }
    }

    private boolean inSlideArea(float x, float y) {
        // With no area, or before layout when the size is 0, every down counts; this also avoids
        // dividing by zero.
        if (slideArea == null || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        // RectF.contains includes the left and top edges and excludes the right and bottom. For
        // example, area (0, 0.5, 1, 1) on a 200x400 view accepts a down at (50, 300), which
        // becomes (0.25, 0.75).
        return slideArea.contains(x / getWidth(), y / getHeight());
    }
}
