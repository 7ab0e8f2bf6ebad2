/*
 * Click view that, when a listener is set, builds an Analysis of the click from the inherited
 * down/up coordinates and NativeManager's jump and area, then forwards it to the listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdClickView extends com.vivo.ad.widget.BaseClickView implements S9View {

    private String stateCode = "2";
    private String sourceCode = "4";
    private String slotCode = "5";
    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing is built, so NativeManager is not queried.
        if (clickListener != null) {
            Analysis analysis = new Analysis();
            try {
                // Raw coordinates are fixed at -1.0; any Throwable leaves the empty default
                // record.
                analysis = Analysis.create(downX, downY, upX, upY, true
                        , ClickType.CLICK).setRawX(-1.0).setRawY(-1.0).
                        setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable t) {
                // keep the empty analysis when it cannot be built
            }
            clickListener.onWidgetClick(view, analysis);
        }
    }
}
