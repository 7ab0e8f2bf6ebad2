package com.elravo.sdk.util.monitor;

import com.elravo.api.monitor.NoahMonitor;

/** Holds the verify callback of the scheme launch in progress. */
public final class MonitorHelper {
    /**
     * Volatile so that a callback set on one thread is seen by the others.
     */
    private static volatile NoahMonitor.ResultVerifyCallback verifyCallback;

    private MonitorHelper() {
    }

    public static void setVerifyCallback(NoahMonitor.ResultVerifyCallback callback, Object extraInfo) {
        verifyCallback = callback;
    }
}
