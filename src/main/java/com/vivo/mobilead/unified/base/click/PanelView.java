/*
 * A BasePanel that implements S3View, with a single constructor that passes the context to the
 * superclass.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.vivo.mobilead.baseview.BasePanel;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class PanelView extends BasePanel implements S3View {
    private String code3 = "3";
    private String code4 = "4";
    private String code5 = "5";

    public PanelView(Context context) {
        super(context);
    }

}
