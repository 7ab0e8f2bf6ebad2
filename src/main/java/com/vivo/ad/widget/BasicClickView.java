/*
 * A BasicTouchView that handles its own clicks and passes each one to the listener from
 * setOnADWidgetClickListener, together with an Analysis built from the touch coordinates that the
 * parent tracks.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.baseview.BasicTouchView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

public class BasicClickView extends BasicTouchView implements View.OnClickListener {

    protected AdActionListener clickListener;

    public BasicClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The Analysis is built even when no listener is set, and the false flag differs from the
        // true passed by SizedClickView and TrackedClickView.
        Analysis analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK);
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
