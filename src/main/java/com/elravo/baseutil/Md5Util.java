/*
 * Computes MD5 digests of strings or bytes as lowercase hex, answering an empty string instead of
 * throwing.
 */
package com.elravo.baseutil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Md5Util {
    private Md5Util() {
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, or "" for null. */
    public static String md5(String s) {
        return s == null ? "" : md5(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so the byte -100 is
            // formatted as 9c.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
