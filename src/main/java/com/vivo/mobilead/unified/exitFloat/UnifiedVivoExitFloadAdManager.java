/*
 * Holds one shared instance, created when the class loads; from() returns it and loadAd does
 * nothing.
 */
package com.vivo.mobilead.unified.exitFloat;

public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void loadAd() {
    }
}
