/*
 * Checks whether a package is installed by asking the package manager for its info; a missing
 * package or a null argument gives false.
 */
package com.elravo.adn.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Installed-app queries. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(String packageName, Context context) {
        if (packageName == null || context == null) {
            return false;
        }
        try {
            // Flags 0 requests no extra info, because only existence matters; absence surfaces as
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
