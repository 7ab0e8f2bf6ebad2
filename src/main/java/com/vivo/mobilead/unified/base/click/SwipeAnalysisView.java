/*
 * A BasicClickView that remembers the Y position where a touch went down. On release, it lets
 * SlideChecker decide, from that position, the release position and the ad data set through
 * setData, whether to consume the event. Otherwise the superclass handles it, and a click is
 * reported with an Analysis.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.widget.BasicClickView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.slide.SlideChecker;

public class SwipeAnalysisView extends BasicClickView implements S1View {

    /**
     * The Y of the last ACTION_DOWN, in view coordinates; read on ACTION_UP.
     */
    private float touchDownY;
    private AdData adData;
    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public SwipeAnalysisView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                .bindView(v);
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // adData is passed as is and is null until setData is called. A true result
                // returns without calling super.onTouchEvent.
                if (SlideChecker.check(getContext(), adData, event.getY(), touchDownY)) {
                    return true;
                }
                break;
        }
        // Reached for every other action, and for a release that SlideChecker rejects.
        return super.onTouchEvent(event);
    }

    public void setData(AdData adData) {
        this.adData = adData;
    }

}
