package com.elravo.sdk.business.splash.utils;

import android.graphics.Color;

/** Colour parsing and blending of the splash views. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour, or def for a string that is no colour. */
    public static int parseColor(String color, int def) {
        // Color.parseColor throws for unknown names, malformed hex and null input. All of these
        // give def.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }

    /** from at ratio 0, to at ratio 1, each channel in between. */
    public static int blendColors(int from, int to, float ratio) {
        // ratio is expected in the range 0 to 1. Each channel is truncated. For example, blending
        // black and white at 0.5 gives 127 per channel.
        float inverse = 1f - ratio;
        return Color.argb((int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio),
                (int) (Color.red(from) * inverse + Color.red(to) * ratio),
                (int) (Color.green(from) * inverse + Color.green(to) * ratio),
                (int) (Color.blue(from) * inverse + Color.blue(to) * ratio));
    }
}
