package com.vivo.mobilead.util;

public class InteractiveUtil {
    public static Object getInteractiveConfig(String text) {
        return null;
    }
}
