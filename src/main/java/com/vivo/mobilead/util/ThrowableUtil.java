/*
 * Turns a throwable into the full text that printStackTrace writes, including its causes.
 */
package com.vivo.mobilead.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableUtil {
    private ThrowableUtil() {
    }

    public static String getStackTraceString(Throwable t) {
        // A null throwable gives an empty string rather than an exception.
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
