package com.vivo.mobilead.util;

public class TextFormatUtils {
    public static String format(String text, String text1, String text2, String text3) {
        return null;
    }

    public static String highlight(String text, String text1, String text2, String text3) {
        return null;
    }
}
