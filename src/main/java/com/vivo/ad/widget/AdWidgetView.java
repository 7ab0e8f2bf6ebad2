/*
 * Clickable ImageView that is its own click listener. dispatchTouchEvent records the raw screen
 * points of the last down and up. onClick sends those four numbers to the AdActionListener in a
 * ClickType.CLICK Analysis.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

/**
 * An image that reports a tap, with where it went down and up, to its listener.
 */
public class AdWidgetView extends ImageView implements View.OnClickListener {
    private AdActionListener clickListener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdWidgetView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The raw coordinates are screen-relative and truncated to int. They persist until the
        // next down or up, so a click fired without a touch reports the previous gesture's points,
        // or zeros.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        // The points are recorded before super, so they are already set when the click that
        // follows the up reaches onClick.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, the click is ignored.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK));
        }
    }
}
