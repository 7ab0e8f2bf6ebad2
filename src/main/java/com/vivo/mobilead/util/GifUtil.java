package com.vivo.mobilead.util;

public class GifUtil {
    public static boolean isGif(byte[] value) {
        return false;
    }
}
