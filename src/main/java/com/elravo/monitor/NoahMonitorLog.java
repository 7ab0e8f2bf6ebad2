/*
 * Sends log lines to the Android log under one fixed tag, but only while the static enabled flag
 * is true. Each method returns the result of the underlying Log call, or 0 when logging is off.
 */
package com.elravo.monitor;

import android.util.Log;

public abstract class NoahMonitorLog {


    public static int logInfo(String msg) {
        if (!enabled) {
            return 0;
        }
        return Log.i(LOG_TAG, msg);
    }

    public static int logWarn(String msg) {
        if (!enabled) {
            return 0;
        }
        return Log.w(LOG_TAG, msg);
    }

    public static int logError(String msg, Throwable t) {
        if (!enabled) {
            return 0;
        }
        return Log.e(LOG_TAG, msg, t);
    }

    public static int logError(String msg) {
        if (!enabled) {
            return 0;
        }
        return Log.e(LOG_TAG, msg);
    }

    private static final String LOG_TAG = "Noah-Monitor";

    /**
     * Defaults to false, so nothing is logged until setEnabled(true) is called.
     */
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        NoahMonitorLog.enabled = enabled;
    }
}
