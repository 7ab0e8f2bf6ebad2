// Stand-in for the Tencent GDT native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer):
// a plain FrameLayout that a self-rendered ad is bound to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
