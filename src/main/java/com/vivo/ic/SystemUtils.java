package com.vivo.ic;

import android.os.Build;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** True on a phone made by vivo. */
    public static boolean isVivoPhone() {
        // The name may sit in either the maker field or the brand field, so both are checked,
        // ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
