/*
 * Lazily created singleton that reports a package as installed when PackageManager can return its
 * info; the first caller's context fixes the instance, kept as the application context.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed on the device.
 */
public final class AppInstallChecker {
    private static volatile AppInstallChecker instance;
    private final Context context;

    private AppInstallChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppInstallChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInstallChecker.class) {
                if (instance == null) {
                    instance = new AppInstallChecker(context);
                }
            }
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
