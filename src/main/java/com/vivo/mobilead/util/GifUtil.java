package com.vivo.mobilead.util;

/**
 * Recognises GIF image data by its "GIF8" signature.
 */
public class GifUtil {
    public static boolean isGif(byte[] data) {
        // Only four bytes are checked, so both GIF87a and GIF89a headers match; shorter data is
        // not a GIF.
        return data != null && data.length >= 4
                && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
    }
}
