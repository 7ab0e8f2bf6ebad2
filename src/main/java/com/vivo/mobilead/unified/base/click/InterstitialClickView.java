/*
 * An AdContainer that passes each click to the inherited listener with an Analysis that holds the
 * touch coordinates and the bound view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

public class InterstitialClickView extends AdContainer implements S7View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public InterstitialClickView(Context context) {
        super(context);
    }

    /**
     * Unlike ClickListenerView, it uses the inherited clickListener field, and its constructor
     * does not call setOnClickListener.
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
