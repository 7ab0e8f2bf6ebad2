package com.vivo.mobilead.unified.interstitial.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdContainerLayout {
    public void addView(TextView textView, RelativeLayout.LayoutParams layoutParams) {
    }
}
