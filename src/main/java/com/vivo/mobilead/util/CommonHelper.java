package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class CommonHelper {
    private CommonHelper() {
    }

    /** The version code of an installed package, or the default when it is not installed. */
    public static int getVersionCode(Context context, String packageName, int def) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // -1 marks "not installed", so an installed app whose version code is -1 would read as not
        // installed.
        return getVersionCode(context, packageName, -1) != -1;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Bit number {@code bit} (1 is the lowest) of a flag set: 1 or 0. */
    public static int getBit(int flags, int bit) {
        // Example: flags 6 (binary 110) gives 1 for bit 2 and 0 for bit 1. Bits below 1 give 0.
        // Java masks shift counts to 0..31, so bit 33 reads the same as bit 1.
        return bit < 1 ? 0 : (flags >> (bit - 1)) & 1;
    }

    public static int parseFlag(int flags, int bit) {
        return getBit(flags, bit);
    }

    public static int parseInt(String text, int def) {
        try {
            // Surrounding spaces are ignored. Null, empty, non-numeric and out-of-int-range text
            // all give def.
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
