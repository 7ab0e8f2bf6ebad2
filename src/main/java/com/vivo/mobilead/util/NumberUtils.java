package com.vivo.mobilead.util;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number in a string; 0 for one that is not a whole number. */
    public static int parseInt(String text) {
        try {
            // Null becomes empty and so gives 0; spaces are trimmed; a value out of int range also
            // gives 0.
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
