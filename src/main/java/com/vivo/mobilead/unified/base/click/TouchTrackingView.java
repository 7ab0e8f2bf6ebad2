/*
 * A container that registers itself as its own click listener and tracks the first pointer of each
 * gesture. onTouchEvent stores that pointer's id at touch-down and, when the same pointer lifts,
 * its view and screen coordinates. onClick then builds an Analysis from those stored points plus
 * NativeManager's area and jump values and hands it to the listener set through
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

public class TouchTrackingView extends AdContainer implements View.OnClickListener, S1View {

    private AdActionListener clickListener;
    /**
     * The last release point of the first pointer, truncated to int; for example, 12.7 becomes 12.
     * Stays 0 if no release was recorded.
     */
    private int upX = 0;
    private int upY = 0;
    private int upRawX = 0;
    private int upRawY = 0;

    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    private int pointerId = -1; //记录第一个触摸点的Id

    public TouchTrackingView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // Passes the stored screen coordinates in the first two slots, where the other views
            // pass the touch-down coordinates.
            analysis = Analysis.create(upRawX, upRawY, upX, upY, false, ClickType.CLICK)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    pointerId = event.getPointerId(0);
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                try {
                    int index = event.getActionIndex();
                    // This local shadows the field, hence this.pointerId in the comparison below.
                    int pointerId = event.getPointerId(index);
                    // Another finger lifting is ignored, so only the pointer that started the
                    // gesture sets the coordinates.
                    if (this.pointerId == pointerId) {
                        this.upX = (int) event.getX(index);
                        this.upY = (int) event.getY(index);
                        // getRawX and getRawY without an index read the event's first pointer,
                        // relative to the screen.
                        this.upRawX = (int) event.getRawX();
                        this.upRawY = (int) event.getRawY();
                    }
                } catch (Exception e) {
                }

                break;
        }
        // The fields are set before the superclass handles the event, so a click it raises from
        // this release reads the fresh values.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdActionListener clickListener) {
        this.clickListener = clickListener;
    }

}
