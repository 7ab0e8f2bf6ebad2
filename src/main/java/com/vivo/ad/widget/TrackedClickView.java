/*
 * A TrackedTouchView that handles its own clicks and reports them to the listener from
 * setOnADWidgetClickListener. The Analysis it sends holds the tracked down and up coordinates plus
 * the jump and area values that NativeManager computes for the clicked view.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.baseview.TrackedTouchView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

public class TrackedClickView extends TrackedTouchView implements View.OnClickListener {

    protected AdActionListener clickListener;

    public TrackedClickView(Context context) {
        this(context, null);
    }

    public TrackedClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackedClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // If create or either NativeManager call throws, the whole chain is discarded and the
        // listener gets the empty Analysis, so the coordinates are lost as well.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(view, analysis);
        }
    }


    /**
     * 设置点击监听器
     */
    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }
}
