/*
 * A BasicClickView that implements S1View and forwards clicks with an Analysis of the inherited
 * touch coordinates, bound to the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.BasicClickView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainClickView extends BasicClickView implements S1View {

    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public PlainClickView(Context context) {
        super(context);
    }

    /**
     * Same body as ClickSimpleView's onClick; only the implemented interface and the string fields
     * differ.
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
