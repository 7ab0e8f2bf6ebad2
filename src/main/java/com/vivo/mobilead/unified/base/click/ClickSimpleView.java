/*
 * Forwards a click on this BasicClickView to its listener with an Analysis of the inherited touch
 * coordinates and the bound view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.BasicClickView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class ClickSimpleView extends BasicClickView implements S7View {

    private String code4 = "4";
    private String code5 = "5";
    private String code1 = "1";

    public ClickSimpleView(Context context) {
        super(context);
    }

    /**
     * Builds the Analysis before checking for a listener. It passes false as the fifth argument,
     * where ClickAnalysisView passes true.
     */
    @Override
    public void onClick(View v) {
        Analysis analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                .bindView(v);
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
