package com.vivo.mobilead.util;

public class NumberUtils {
    public static int parseInt(String text) {
        return 0;
    }
}
