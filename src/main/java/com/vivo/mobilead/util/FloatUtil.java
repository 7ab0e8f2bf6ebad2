package com.vivo.mobilead.util;

public class FloatUtil {
    public static boolean isEqual(int value, int value1) {
        return false;
    }
}
