package com.vivo.mobilead.unified.base.card.action;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.widget.ActionViewManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.click.SlideBlockView;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Adds the slide block of an end card's action area.
 */
public class ActionViewHelper {

    /**
     * Adds a slide block over the action area of the container; a slide at least the action's
     * distance threshold (dp) long is reported to the callback. Returns the block's view id
     * (viewId, or a generated one when -1).
     */
    public static int addSlideBlockView(final ActionCallback callback, int viewId, final ActionInfo actionInfo, final Context context, RelativeLayout container, ActionViewManager manager) {
        final SlideBlockView blockView = new SlideBlockView(context);
        // A viewId of -1 asks for a generated id. The id returned is always the one set here.
        blockView.setId(viewId == -1 ? View.generateViewId() : viewId);
        blockView.setSlideEnable(true);
        blockView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Without an action or a slide config, the threshold is 10 dp.
                    float threshold = actionInfo != null && actionInfo.getSlideConfig() != null
                            ? actionInfo.getSlideConfig().getDistanceThreshold() : 10f;
                    // This is the straight-line distance from down to up, so a slide in any
                    // direction counts. For example, 18 px across and 24 px down is 30 px.
                    if (callback != null && Math.hypot(event.getX() - downX, event.getY() - downY)
                            >= DensityUtils.dip2px(context, threshold)) {
                        // The points are relative to the block, not raw screen points.
                        callback.onViewAction(v, Analysis.create((int) downX, (int) downY,
                                (int) event.getX(), (int) event.getY(), false, ClickType.SLIDE));
                    }
                }
                // Every event is consumed so the block receives the whole gesture, including
                // ACTION_UP. Returning false on DOWN would lose the later events.
                return true;
            }
        });
        // The block is full width and 120 dp tall, placed 60 dp above the container's bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 120));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtils.dip2px(context, 60);
        container.addView(blockView, params);
        return blockView.getId();
    }
}
