/*
 * A BaseTouchView that, once setSlideEnable(true) is called, asks its parents not to intercept
 * touches from the moment a finger goes down until it lifts, so the gesture stays with this view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.baseview.BaseTouchView;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class SlideBlockView extends BaseTouchView implements S14View {

    private String code1 = "1";
    private String code3 = "3";
    private String code4 = "4";
    //添加滑动控制flag
    private boolean slideEnabled;

    public SlideBlockView(Context context) {
        super(context);
    }

    //控制滑动事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Defaults to false, so nothing is requested of the parents until setSlideEnable is
        // called.
        if (slideEnabled) {
            if (ev != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // Sent on the down event, before the parent can claim the gesture; the
                    // matching release comes on ACTION_UP.
                    requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Called for every event, whether the flag is set or not, so normal dispatch continues.
        return super.dispatchTouchEvent(ev);
    }

    //开放滑动接口
    public void setSlideEnable(boolean enable) {
        this.slideEnabled = enable;
    }

}
