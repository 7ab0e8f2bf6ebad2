package com.vivo.mobilead.util;

import android.content.Context;

public class CommonHelper {
    public static int getBit(int value, int value1) {
        return 0;
    }

    public static int getVersionCode(Context context, String text, int value) {
        return 0;
    }

    public static boolean isAppInstalled(Context context, String text) {
        return false;
    }

    public static boolean isInstalled(Context context, String text) {
        return false;
    }

    public static int parseFlag(int value, int value1) {
        return 0;
    }

    public static int parseInt(String text, int value) {
        return 0;
    }
}
