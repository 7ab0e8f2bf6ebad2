/*
 * A BaseLayoutView subclass that implements S1View; besides its constructor it adds only three
 * private string fields, so its behavior comes from BaseLayoutView.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.mobilead.baseview.BaseLayoutView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BaseCardView extends BaseLayoutView implements S1View {
    private String code1 = "1";
    private String code2 = "2";
    private String code4 = "4";

    public BaseCardView(Context context) {
        super(context);
    }

}
