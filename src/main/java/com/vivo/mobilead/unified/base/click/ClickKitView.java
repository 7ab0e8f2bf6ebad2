/*
 * Reports a click on this SizedClickView to the listener, adding to the Analysis the jump and area
 * values that NativeManager returns for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.SizedClickView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ClickKitView extends SizedClickView implements S2View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public ClickKitView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty Analysis so that the listener still gets one if any step of the
        // builder chain below throws; the empty catch keeps this default.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        // The Analysis is built before this check, so the NativeManager calls run even when no
        // listener is set.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
