/*
 * Sends debug messages to the shared log reporter under event name "debug", also printing them
 * through DLog when debug logging is on.
 */
package com.meltezo.base.sdk.log;

public class DebugReport {

    private static final String POINT_DEBUG = "debug";

    public static void reportMsg(String tag, String msg) {
        reportApm(tag, msg);
    }

    private static void reportApm(String tag, String msg) {
        // A null or empty tag becomes "debug", so reportMsg(null, "x") prints "DEBUG: tag= debug
        // msg= x".
        tag = tag == null || tag.isEmpty() ? POINT_DEBUG : tag;
        if (DLog.isDebug()) {
            DLog.d(paramsToString(tag, msg));
        }

        // The tag reaches the reporter as event_action, and this runs whether or not debug logging
        // is on.
        DoubleLogReportManager.getInstance().log(tag, POINT_DEBUG, msg);
    }

    private static String paramsToString(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("DEBUG: ")
                .append("tag= ").append(tag).append(" ")
                .append("msg= ").append(msg);
        return builder.toString();
    }
}
