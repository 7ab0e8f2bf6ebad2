/*
 * A BaseLayoutView that implements S7View and contains only constructor chaining: the one-argument
 * form passes null attributes, and the two-argument form passes style 0.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.baseview.BaseLayoutView;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class OverlayView extends BaseLayoutView implements S7View {
    private String code1 = "1";
    private String code4 = "4";
    private String code5 = "5";

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors finish here.
     */
    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
