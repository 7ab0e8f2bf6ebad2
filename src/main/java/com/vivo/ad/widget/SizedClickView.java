/*
 * A SizedTouchView that handles its own clicks and passes them on with an Analysis of the tracked
 * down and up coordinates. It can also size itself from an AdSizeInfo and centre itself in a
 * RelativeLayout parent.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdSizeInfo;
import com.vivo.mobilead.baseview.SizedTouchView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.DensityUtils;

public class SizedClickView extends SizedTouchView implements View.OnClickListener {

    protected AdActionListener clickListener;

    public SizedClickView(Context context) {
        this(context, null);
    }

    public SizedClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizedClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
        // Stores the Integer 9 in the view's plain tag, replacing any tag set earlier.
        setTag(9);
    }

    @Override
    public void onClick(View view) {
        // Nothing is built when no listener is set; if create throws, the listener gets an empty
        // Analysis, and any Throwable is caught, not only Exceptions.
        if (clickListener != null) {
            Analysis analysis = new Analysis();
            try {
                analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK);
            } catch (Throwable throwable) {
            }
            clickListener.onWidgetClick(view, analysis);
        }
    }

    public void setDataToView(AdSizeInfo sizeInfo) {
        // Width and height are converted differently: AdSizeInfo turns the width into pixels
        // itself using the context, while the height goes through DensityUtils.dip2px. The new
        // params replace any existing ones, and CENTER_IN_PARENT applies only inside a
        // RelativeLayout.
        int widthPX = (int) sizeInfo.getWidth(getContext());
        int heightPX = DensityUtils.dip2px(getContext(), sizeInfo.getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPX, heightPX);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    /**
     * 设置点击监听器
     */
    public void setOnADWidgetClickListener(AdActionListener listener) {
        clickListener = listener;
    }
}
