package com.vivo.mobilead.nnative;

import android.view.View;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public int getArea(View view) {
        return 0;
    }

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public String handlerJump(View view) {
        return null;
    }
}
