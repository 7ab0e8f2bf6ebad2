/*
 * Click view that, only when a click listener is set, updates the inherited click state and then
 * reports an Analysis of the click, including NativeManager's jump and area for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdClickTrackView extends com.vivo.mobilead.unified.base.card.AdBaseClickView implements S9View {

    private String stateCode = "2";
    private String sourceCode = "4";
    private String slotCode = "5";
    public AdClickTrackView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Runs before the record is built, so the state update happens even if building fails.
            updateClickState(clickState);
            Analysis analysis = new Analysis();
            try {
                // Raw coordinates are fixed at -1.0; any Throwable leaves the empty default
                // record.
                analysis = Analysis.create(downX, downY, upX, upY, true,
                        ClickType.CLICK).setRawX(-1.0).setRawY(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable t) {
                // keep the empty analysis when it cannot be built
            }
            clickListener.onWidgetClick(view, analysis);
        }
    }
}
