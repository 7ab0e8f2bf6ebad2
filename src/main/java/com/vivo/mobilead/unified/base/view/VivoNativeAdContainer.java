package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.ImageView;

public class VivoNativeAdContainer {
    private Context context;

    public void addView(ImageView imageView) {
    }

    public Context getContext() {
        return context;
    }

    public void removeView(ImageView imageView) {
    }
}
