package com.vivo.ad.model;

import android.content.Context;

public class AdSizeInfo {
    private int height;

    public int getHeight() {
        return height;
    }

    public int getWidth(Context context) {
        return 0;
    }
}
