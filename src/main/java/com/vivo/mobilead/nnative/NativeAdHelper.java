package com.vivo.mobilead.nnative;

public class NativeAdHelper {
    public static void notifyAdShown() {
    }
}
