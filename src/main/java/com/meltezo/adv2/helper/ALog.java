/*
 * Logs under the tag adSdk: debug lines only while enableDebug is set, errors always.
 */
package com.meltezo.adv2.helper;

import android.util.Log;

public class ALog {

    private static final String TAG = "adSdk";

    /**
     * AdSdkV2.init sets this from the build's debug flag.
     */
    public static boolean enableDebug = false;

    public static void d(String msg) {
        // String.valueOf prints a null message as "null".
        if (enableDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enableDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg, Throwable t) {
        if (enableDebug) Log.d(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
