package com.vivo.mobilead.util;

import android.graphics.Color;

public final class ColorUtils {
    /** Answered for a colour string that cannot be parsed, such as an empty one. */
    public static final int DEFAULT_COLOR = Color.GRAY;

    private ColorUtils() {
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return DEFAULT_COLOR;
        }
    }
}
