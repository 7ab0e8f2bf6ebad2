/*
 * Counts a null or zero-length string as empty, anything else as not.
 */
package com.meltezo.adv2.utils;

public class BStr {

    public static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
