/*
 * Both detain checks answer false for any ad, including null.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class RetainUtils {
    public static boolean isDetainPrimary(AdData adData) {
        return false;
    }

    public static boolean isDetainSecondary(AdData adData) {
        return false;
    }
}
