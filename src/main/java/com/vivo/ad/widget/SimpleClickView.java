/*
 * A SimpleTouchView that handles its own clicks and reports each one to the listener from
 * setOnADWidgetClickListener, together with an Analysis built from the touch coordinates tracked
 * by the parent.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.baseview.SimpleTouchView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

public class SimpleClickView extends SimpleTouchView implements View.OnClickListener {

    protected AdActionListener clickListener;

    public SimpleClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An empty Analysis is the fallback, so the listener still gets an Analysis object when
        // create throws.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK);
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
