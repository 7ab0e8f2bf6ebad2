package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The log the media sees: warnings and errors always, everything while the log switch is on.
 */
public final class VOpenLog {
    private static final String PREFIX = "VivoOpenAd.";
    private static volatile boolean logCtrlOpen;

    private VOpenLog() {
    }

    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void w(String tag, String msg) {
        // Warnings and errors ignore the log switch.
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
