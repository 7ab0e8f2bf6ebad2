/*
 * Parses int, long and float text after trimming whitespace, falling back to the caller's default
 * on null or unparsable input.
 */
package com.elravo.baseutil;

/**
 * Number parsing that returns the given default for null or malformed input.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static int parseInt(String s, int def) {
        try {
            // Trimming lets " 42 " parse as 42, while "4.2" or an out-of-range value throws and
            // yields def.
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloat(String s, float def) {
        try {
            return s == null ? def : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
