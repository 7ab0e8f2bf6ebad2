/*
 * A SimpleClickView that implements S3View and sends each click to its listener together with an
 * Analysis of the touch-down and touch-up points and the bound view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.SimpleClickView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class LinkClickView extends SimpleClickView implements S3View {
    private String code3 = "3";
    private String code4 = "4";
    private String code5 = "5";

    public LinkClickView(Context context) {
        super(context);
    }

    /**
     * The Analysis is built in every case; only the callback depends on a listener being set.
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
