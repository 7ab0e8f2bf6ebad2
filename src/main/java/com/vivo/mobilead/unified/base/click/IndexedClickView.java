/*
 * A GifImageView, built from a resource id, that reports clicks to its listener with an Analysis
 * of the inherited touch coordinates and the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class IndexedClickView extends GifImageView implements S7View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public IndexedClickView(Context context, int resId) {
        super(context, resId);
    }

    /**
     * With no listener, the Analysis is built and then dropped. Nothing is caught here, so an
     * exception from Analysis.create or bindView propagates to the caller.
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
