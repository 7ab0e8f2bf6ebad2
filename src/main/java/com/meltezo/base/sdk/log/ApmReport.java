package com.meltezo.base.sdk.log;

/**
 * Process lifecycle events (pid, type, message) sent through the log channel.
 */
public class ApmReport {

    public static void reportLifecycle(int pid, String type, String msg) {
        // type becomes the event name, and pid is folded into the message.
        DoubleLogReportManager.getInstance().log("lifecycle", type, "pid=" + pid + " " + msg);
    }
}
