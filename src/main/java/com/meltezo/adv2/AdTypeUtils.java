/*
 * Maps an int ad type to a short network label by its first four decimal digits; several codes
 * share one label.
 */
package com.meltezo.adv2;

/**
 * Readable network name of an ad type, by its first four digits.
 */
public class AdTypeUtils {

    public static String getVideoAdTypeName(int adType) {
        String s = String.valueOf(adType);
        // Types of four or fewer digits are compared whole: 10151234 gives "1015", so "csj", while
        // 101 matches no case and gives "other". A negative type keeps its minus sign in the
        // prefix and also lands on "other".
        switch (s.length() > 4 ? s.substring(0, 4) : s) {
            case "1015": case "1083": case "1014": case "1081": case "1001": return "csj";
            case "1018": case "1019": case "1087": case "1187": case "1071": return "ks";
            case "1008": case "1084": case "1062": case "1086": case "1006": return "gdt";
            case "1099": case "1101": case "1289": return "baidu";
            case "1093": return "oppo";
            case "1094": return "sigmob";
            case "1095": return "vivo";
            case "1104": return "ali";
            case "1200": return "aqiyi";
            case "1400": return "taku";
            case "1500": return "tanx";
            default: return "other";
        }
    }
}
