/*
 * Wraps android.util.Log with printf-style formatting. A lone Throwable argument is logged as the
 * throwable instead of being formatted in.
 */
package com.elravo.logger.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * SDK run log over android.util.Log; messages may be printf formats with trailing arguments.
 */
public final class RunLog {
    private RunLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args), throwableOf(args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args), throwableOf(args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args), throwableOf(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args), throwableOf(args));
    }

    /**
     * Here args only format the message. For example, e(tag, "adn %d", t, 7) logs "adn 7" with t's
     * stack trace.
     */
    public static void e(String tag, String msg, Throwable t, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    private static Throwable throwableOf(Object[] args) {
        return args != null && args.length == 1 && args[0] instanceof Throwable ? (Throwable) args[0] : null;
    }

    private static String format(String msg, Object[] args) {
        // With a lone Throwable the message is kept literal, so i(tag, "x %s", ex) logs "x %s"
        // plus the stack trace of ex.
        if (msg == null || args == null || args.length == 0 || throwableOf(args) != null) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
