/*
 * Process-wide mutable holder of host app build values; each field stays false, empty or zero
 * until start-up code assigns it, so earlier reads see those defaults.
 */
package com.meltezo.base.sdk;

/**
 * Build values of the host app, assigned at start-up (BaseApp.initBuildConfig).
 */
public class BuildConfigBase {
    /**
     * DLog.isDebug reads this flag to decide whether debug lines are written.
     */
    public static boolean DEBUG = false;
    public static String APP_NAME = "";
    public static String APP_PRODUCT = "";
    public static String APP_ID = "";
    public static String PKG_ID = "";
    public static String PKG_NAME = "";
    public static String CHANNEL = "";
    public static String FLAVOR = "";
    public static String PROJECT_GROUP = "";
    public static String AD_SDK_VERSION_NAME = "";
    public static String USER_ID = "";
    public static String DEVICE_ID = "";
    public static String VERSION_NAME = "";
    public static int VERSION_CODE = 0;
}
