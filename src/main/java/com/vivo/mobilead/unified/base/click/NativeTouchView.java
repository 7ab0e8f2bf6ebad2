/*
 * A GifImageView that implements S1View; each click goes to the listener with an Analysis of the
 * touch coordinates plus NativeManager's jump and area values.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class NativeTouchView extends GifImageView implements S1View {
    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public NativeTouchView(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onClick(View v) {
        // If the builder throws, the empty Analysis is what the listener receives.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        // The listener check comes after the NativeManager work, so that work happens either way.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }

}
