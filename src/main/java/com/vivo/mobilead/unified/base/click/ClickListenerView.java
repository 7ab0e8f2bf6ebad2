/*
 * A container that registers itself as its own click listener. It forwards each click to the
 * AdActionListener given through setOnADWidgetClickListener, with an Analysis that carries the
 * touch coordinates and NativeManager's area and jump values for the view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

public class ClickListenerView extends AdContainer implements View.OnClickListener, S8View {
    /**
     * Set only by setOnADWidgetClickListener; until it is set, clicks are dropped.
     */
    private AdActionListener clickListener;

    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";


    public ClickListenerView(Context context) {
        super(context);
        // Without this registration, onClick would never be called for taps on the container.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This default is kept if the builder chain throws, so a failure inside NativeManager
        // still ends in a callback.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, false, ClickType.CLICK)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, analysis);
        }
    }

    @Override
    public void setOnADWidgetClickListener(AdActionListener listener) {
        // Passing null stops forwarding, since onClick checks for null.
        this.clickListener = listener;
    }
}
