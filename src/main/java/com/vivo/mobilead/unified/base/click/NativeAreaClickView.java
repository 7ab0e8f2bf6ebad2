/*
 * An AdBaseClickView that runs handleAdClick on the inherited ad data when a listener is set. It
 * then reports the click with an Analysis marked scene 1, carrying fixed offsets and
 * NativeManager's area and jump values.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.card.AdBaseClickView;

public class NativeAreaClickView extends AdBaseClickView implements S2View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public NativeAreaClickView(Context context) {
        this(context, null);
    }

    public NativeAreaClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, with null attributes and style 0.
     */
    public NativeAreaClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener, the whole click is skipped, including handleAdClick.
        if (clickListener != null) {
            handleAdClick(adData);
            // Fallback for when the chain throws. Catching Throwable also absorbs Errors, so the
            // listener is called even then.
            Analysis analysis = new Analysis();
            try {
                // Both offsets are fixed at -1.0 for this view.
                analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                        .setScene(1)
                        .setOffsetX(-1.0)
                        .setOffsetY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            // Runs after handleAdClick, so the listener sees the click only once handleAdClick has
            // returned.
            clickListener.onWidgetClick(v, analysis);
        }
    }
}
