/*
 * Logs under one tag: debug lines only when BuildConfigBase.DEBUG is set, error lines always.
 */
package com.meltezo.base.sdk.log;

import android.util.Log;

import com.meltezo.base.sdk.BuildConfigBase;

public class DLog {

    private static final String TAG = "adSdk";

    public static boolean isDebug() {
        return BuildConfigBase.DEBUG;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        if (isDebug()) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        d(json);
    }
}
