/*
 * A BaseTouchView that records the Y of each touch-down. On release, it lets SlideChecker decide,
 * from the release Y, that recorded Y and the ad data, whether to consume the event before the
 * superclass sees it.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.baseview.BaseTouchView;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.slide.SlideChecker;

public class SwipeTouchView extends BaseTouchView implements S1View {

    /**
     * Stays 0 until the first ACTION_DOWN.
     */
    private float touchDownY;
    private AdData adData;
    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public SwipeTouchView(Context context) {
        this(context, null);
    }

    public SwipeTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Without ad data, the check is skipped and the release goes to the superclass.
                if (adData != null) {
                    if (SlideChecker.check(getContext(), adData, event.getY(), touchDownY)) {
                        return true;
                    }
                }
                break;
        }
        // Other actions, such as ACTION_MOVE, always pass through here.
        return super.onTouchEvent(event);
    }

    public void setData(AdData adData) {
        this.adData = adData;
    }
}
