package com.vivo.mobilead.util;

/**
 * Answers whether each of three mediation partners is supported. The answers come from static
 * flags that start false, and no code here sets them.
 */
public class MediationSupportUtil {
    private static boolean partnerOneSupported;
    private static boolean partnerThreeSupported;
    private static boolean partnerTwoSupported;

    public static boolean isPartnerOneSupported() {
        return partnerOneSupported;
    }

    public static boolean isPartnerThreeSupported() {
        return partnerThreeSupported;
    }

    public static boolean isPartnerTwoSupported() {
        return partnerTwoSupported;
    }
}
