/*
 * A BaseImageView, built from a resource id or a float array, that reports clicks with an Analysis
 * of the touch coordinates plus NativeManager's jump and area values for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.BaseImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class TouchAreaView extends BaseImageView implements S8View {
    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";

    public TouchAreaView(Context context, int resId) {
        super(context, resId);
    }

    public TouchAreaView(Context context, float[] points) {
        super(context, points);
    }

    @Override
    public void onClick(View v) {
        // Stays empty if the builder throws. Only Exception is caught here, so an Error still
        // propagates.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // NativeManager has already been queried by this point.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
