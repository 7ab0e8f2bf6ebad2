/*
 * A SimpleTouchView that also implements S14View; it is built from a context alone and adds no
 * behaviour of its own.
 */
package com.vivo.ad.widget;

import android.content.Context;

import com.vivo.mobilead.baseview.SimpleTouchView;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class S14AdView extends SimpleTouchView implements S14View {
    private String idleType = "1";
    private String endType = "4";
    private String loopType = "3";

    public S14AdView(Context context) {
        super(context);
    }
}
