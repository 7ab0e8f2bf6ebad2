/*
 * Layout-sized click view that, on click, builds an Analysis from the inherited down/up
 * coordinates plus NativeManager's jump and area for the view, and passes it to the click listener
 * when one is set.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.constant.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdClickLayoutView extends com.vivo.ad.widget.SizedClickView implements S9View {
    private String stateCode = "2";
    private String sourceCode = "4";
    private String slotCode = "5";
    public AdClickLayoutView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain here, with null attrs and a default style of 0.
     */
    public AdClickLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Default record so the listener never gets null; only an Exception falls back to it,
        // while an Error still propagates.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.create(downX, downY, upX, upY, true, ClickType.CLICK)
                    .setJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keep the empty analysis when it cannot be built
        }

        if (clickListener != null) {
            clickListener.onWidgetClick(view, analysis);
        }
    }
}
