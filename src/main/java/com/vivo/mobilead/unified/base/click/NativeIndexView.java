/*
 * A GifImageView that implements S2View; its clicks reach the listener with an Analysis holding
 * the touch coordinates and NativeManager's jump and area values for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class NativeIndexView extends GifImageView implements S2View {

    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public NativeIndexView(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onClick(View v) {
        // A throw anywhere in the chain leaves this empty Analysis in place, so the callback still
        // fires.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        // Checked only after the NativeManager calls have already run.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
