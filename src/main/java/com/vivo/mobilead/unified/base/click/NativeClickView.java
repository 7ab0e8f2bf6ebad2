/*
 * An AdBaseClickView that works like NativeAreaClickView. With a listener present, it calls
 * handleAdClick on the inherited ad data, then reports an Analysis with offsets of -1.0, scene 1,
 * and NativeManager's area and jump values.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.card.AdBaseClickView;

public class NativeClickView extends AdBaseClickView implements S4View {
    private String code1 = "1";
    private String code2 = "2";
    private String code3 = "3";

    public NativeClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither handleAdClick nor the Analysis runs.
        if (clickListener != null) {
            handleAdClick(adData);
            // This default reaches the listener when the builder throws.
            Analysis analysis = new Analysis();
            try {
                analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                        .setOffsetX(-1.0)
                        .setOffsetY(-1.0)
                        .setScene(1)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            clickListener.onWidgetClick(v, analysis);
        }
    }

}
