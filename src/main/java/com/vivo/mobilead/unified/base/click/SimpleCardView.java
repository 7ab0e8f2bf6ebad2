/*
 * A FlatWidgetView that implements S8View; it only passes its context to the superclass and holds
 * three private strings.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.ad.widget.FlatWidgetView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SimpleCardView extends FlatWidgetView implements S8View {
    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";

    public SimpleCardView(Context context) {
        super(context);
    }

}
