/*
 * A BaseLayoutView subclass that implements S8View; apart from its constructor and three private
 * string fields, it adds nothing.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.mobilead.baseview.BaseLayoutView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class CustomBaseView extends BaseLayoutView implements S8View {
    private String code1 = "1";
    private String code3 = "3";
    private String code5 = "5";

    public CustomBaseView(Context context) {
        super(context);
    }

}
