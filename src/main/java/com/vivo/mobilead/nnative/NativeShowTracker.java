package com.vivo.mobilead.nnative;

public class NativeShowTracker {
    public static void onShow() {
    }
}
