/*
 * Static wrappers that pass debug and error messages on to android.util.Log.
 */
package com.vivo.adloadsdk;

import android.util.Log;

public class AdLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
