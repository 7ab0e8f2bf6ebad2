package com.vivo.mobilead.util;

/**
 * Float comparison with a small tolerance.
 */
public class FloatUtil {
    public static boolean isEqual(float value, float value1) {
        // Absolute tolerance: above about 16 the float spacing exceeds it, so this is exact
        // equality there. NaN is never equal.
        return Math.abs(value - value1) < 1e-6f;
    }
}
