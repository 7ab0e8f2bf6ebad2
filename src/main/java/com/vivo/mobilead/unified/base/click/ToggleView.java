/*
 * A BaseToggleView that implements S5View; its constructor only passes the context and the initial
 * open state to the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.mobilead.baseview.BaseToggleView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class ToggleView extends BaseToggleView implements S5View {
    private String code2 = "2";
    private String code4 = "4";
    private String code5 = "5";

    public ToggleView(Context context, boolean isOpen) {
        super(context, isOpen);
    }
}
