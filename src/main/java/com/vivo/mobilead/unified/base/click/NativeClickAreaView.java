/*
 * A GifImageView that reports each click with an Analysis carrying the touch coordinates and
 * NativeManager's jump and area values for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.GifImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class NativeClickAreaView extends GifImageView implements S3View {

    private String code3 = "3";
    private String code4 = "4";
    private String code5 = "5";

    public NativeClickAreaView(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onClick(View v) {
        // Kept if any part of the builder throws. The catch takes Throwable, so Errors from
        // NativeManager are swallowed too.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        // NativeManager has already been queried even if this check fails.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
