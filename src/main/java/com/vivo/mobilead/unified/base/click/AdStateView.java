/*
 * A base ad view that also implements S2View; it only forwards construction from a Context to
 * BaseAdView.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S2View;

public class AdStateView extends com.vivo.mobilead.baseview.BaseAdView implements S2View{
    private String typeCode = "1";
    private String sourceCode = "4";
    private String slotCode = "5";

    public AdStateView(Context context) {
        super(context);
    }
}
