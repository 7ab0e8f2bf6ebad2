package com.elravo.sdk.business.splash.utils;

import com.elravo.logger.util.RunLog;

/** Run log of the splash views. */
public final class SplashLogger {
    private SplashLogger() {
    }

    public static void log(String msg) {
        // Every splash message goes under one fixed tag at info level.
        RunLog.i("NoahSplash", msg);
    }
}
