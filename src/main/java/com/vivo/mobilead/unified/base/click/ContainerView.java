/*
 * A BaseLayoutView that implements S8View and adds no behavior; its three constructors only route
 * to the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.baseview.BaseLayoutView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ContainerView extends BaseLayoutView implements S8View {
    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";

    public ContainerView(Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML. It passes 0 as defStyleAttr, so no default style
     * attribute is looked up.
     */
    public ContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
