package com.vivo.mobilead.util;

import com.vivo.mobilead.bridge.HostInterface;

/**
 * State of the SDK in this process: the plugin host, the screen orientation and the first load.
 */
public final class SdkEnv {
    private static volatile HostInterface hostInterface;
    private static volatile int orientation = 1;
    private static volatile String initParams = "";
    /**
     * Reset only by a new process, so at most one isFirstLoad call per process returns true.
     */
    private static volatile boolean loaded;

    private SdkEnv() {
    }

    public static void setHostInterface(HostInterface host) {
        hostInterface = host;
    }

    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static String getInitParams() {
        return initParams;
    }

    /** True only for the first load of the process. */
    public static synchronized boolean isFirstLoad() {
        boolean first = !loaded;
        // Calling this uses up the first load, so ask once and keep the answer.
        loaded = true;
        return first;
    }
}
