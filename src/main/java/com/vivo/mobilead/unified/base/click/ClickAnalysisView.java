/*
 * Reports each click on this widget to the listener as an Analysis built from the inherited
 * touch-down and touch-up coordinates, with the clicked view bound to it.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.BaseWidgetView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickAnalysisView extends BaseWidgetView implements S6View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public ClickAnalysisView(Context context) {
        super(context);
    }

    /**
     * Nothing is built when no listener is set, because the null check comes first. The fifth
     * argument to Analysis.create is true here, where ClickSimpleView passes false.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            Analysis analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                    .bindView(v);
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
