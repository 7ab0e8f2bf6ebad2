/*
 * A touch-aware view that turns taps into widget-click reports. onTouch saves where the finger
 * lifted in the inherited touch fields. onClick, which Android runs after the touch listener on
 * the same gesture, packs those coordinates into a CLICK Analysis for the listener set through
 * setOnAWClickListener.
 */
package com.vivo.ad.endcard.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.baseview.BaseTouchView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;

public class ClickableAdView extends BaseTouchView implements S9View, View.OnClickListener, View.OnTouchListener
{
    private AdActionListener clickListener;
    private String descText;
    private String extraText;
    private String titleText;

    protected ClickableAdView(final Context context) {
        super(context, null, 0);
        // The view listens to itself for both clicks and touches, so every tap passes through
        // onTouch before onClick reads the coordinates.
        this.setOnClickListener(this);
        this.setOnTouchListener(this);
    }
    
    public void onClick(final View view) {
        final Analysis analysis = Analysis.create(this.touchRawX, this.touchRawY, this.touchX, this.touchY, true, ClickType.CLICK).bindView(view);
        // With no listener set, the Analysis is still built but then dropped.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(view, analysis);
        }
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // remember where the finger was lifted, used for the click report
        if (motionEvent.getAction() == 1) {
            this.touchRawX = (int)motionEvent.getRawX();
            this.touchRawY = (int)motionEvent.getRawY();
            this.touchX = (int)motionEvent.getX();
            this.touchY = (int)motionEvent.getY();
        }
        // Returning false leaves the event unconsumed, so the view's own handling still performs
        // the click that reaches onClick.
        return false;
    }
    
    public void setOnAWClickListener(final AdActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
