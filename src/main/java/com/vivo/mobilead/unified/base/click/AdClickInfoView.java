/*
 * Turns a click on the tracked view into an Analysis record that carries the inherited touch
 * coordinates plus the view's state and info from ViewPropertyUtil, then hands it to the click
 * listener if one is set.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

public class AdClickInfoView extends com.vivo.ad.widget.TrackedClickView implements S9View {

    private String stateCode = "2";
    private String sourceCode = "4";
    private String slotCode = "5";

    public AdClickInfoView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis().setUpX(upX).setUpY(upY).
                setDownX(downX).setDownY(downY).setClicked(true).
                setClickType(ClickType.CLICK).bindView(view);
        analysis.viewState = ViewPropertyUtil.getViewState(view);
        analysis.viewInfo = ViewPropertyUtil.getViewInfo(view);
        // Text copy of viewState made by string concatenation, stored beside the reported copy of
        // viewInfo.
        analysis.viewStateText = analysis.viewState + "";
        analysis.reportedViewInfo = analysis.viewInfo;
        if (clickListener != null) {
            clickListener.onWidgetClick(view, analysis);
        }
    }
}
