/*
 * Prefixes log lines with a bracketed slot key or sub tag; logSlot logs at info level, while log
 * joins its parts with spaces at debug level.
 */
package com.elravo.baseutil;

import com.elravo.logger.util.RunLog;

public final class LogUtil {
    private LogUtil() {
    }

    public static void logSlot(String tag, String slotKey, String msg) {
        RunLog.i(tag, "[" + slotKey + "] " + msg);
    }

    public static void log(String tag, String sub, String[] msgs) {
        RunLog.d(tag, "[" + sub + "] " + android.text.TextUtils.join(" ", msgs));
    }
}
