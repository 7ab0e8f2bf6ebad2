/*
 * A BasePanel that implements S1View and has no behavior of its own; the shorter constructors add
 * null attributes and style 0 before reaching the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.baseview.BasePanel;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PanelBaseView extends BasePanel implements S1View {
    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public PanelBaseView(Context context) {
        this(context, null);
    }

    public PanelBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every construction path ends in this constructor.
     */
    public PanelBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
