/*
 * Writes log lines under tags that start with "VivoAd.". Debug and info lines depend on a switch
 * that starts off, while warnings, errors and stack traces are always written.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The SDK's internal log: debug and info lines only while the system log switch is on.
 */
public final class VADLog {
    private static final String PREFIX = "VivoAd.";
    private static volatile boolean logCtrlOpen;

    private VADLog() {
    }

    /**
     * Affects only later d and i calls.
     */
    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static boolean isLogCtrlOpen() {
        return logCtrlOpen;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            // String.valueOf turns a null message into "null", which the Android log would
            // otherwise reject.
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logCtrlOpen) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * Logs the stack trace at error level under the tag "VivoAd.error".
     */
    public static void print(Throwable t) {
        print("error", t);
    }

    /**
     * A null throwable logs an empty message.
     */
    public static void print(String tag, Throwable t) {
        Log.e(PREFIX + tag, ThrowableUtil.getStackTraceString(t));
    }
}
