/*
 * Identifies the network of an insert ad by matching the start of its type string against fixed
 * four-digit codes. The overloads that take CAdData turn the int type into a string and call the
 * string form.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import com.meltezo.base.sdk.ad.api.CAdData;

/**
 * Network of an insert ad by its type's first four digits.
 */
public class InsertUtils {

    /**
     * Returns true on the first code the type starts with, and false for a null type or when no
     * code matches. For example, "10871234" matches "1087", so it is KS.
     */
    private static boolean prefix(String adType, String... codes) {
        if (adType == null) return false;
        for (String c : codes) {
            if (adType.startsWith(c)) return true;
        }
        return false;
    }

    public static boolean isTT(String adType) { return prefix(adType, "1081"); }

    public static boolean isTT(CAdData data) { return isTT(String.valueOf(data.getAdType())); }

    public static boolean isKs(String adType) { return prefix(adType, "1087", "1187"); }

    public static boolean isKs(CAdData data) { return isKs(String.valueOf(data.getAdType())); }

    public static boolean isGDT(String adType) { return prefix(adType, "1062", "1086"); }

    public static boolean isGDT(CAdData data) { return isGDT(String.valueOf(data.getAdType())); }

    public static boolean isBD(String adType) { return prefix(adType, "1101", "1289"); }
}
