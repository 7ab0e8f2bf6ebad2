/*
 * Null-safe string checks and splitting, where null counts as empty.
 */
package com.elravo.baseutil;

import android.text.TextUtils;

/**
 * Null-safe string helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String[] split(String s, String sep) {
        // Quoting treats sep literally, so "." splits on dots rather than on any character;
        // String.split drops trailing empty pieces, so "a,b,," splits into two.
        return isEmpty(s) ? new String[0] : s.split(java.util.regex.Pattern.quote(sep));
    }
}
