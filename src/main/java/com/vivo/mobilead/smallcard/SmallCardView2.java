/*
 * A BaseNativeAdView that also implements S8View and keeps three type strings fixed at "1", "3"
 * and "5".
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.vivo.mobilead.baseview.BaseNativeAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SmallCardView2 extends BaseNativeAdView implements S8View {

    public SmallCardView2(Context context) {
        super(context);
    }

    private String sizeType = "1";
    private String imageType = "3";
    private String textType = "5";

}
