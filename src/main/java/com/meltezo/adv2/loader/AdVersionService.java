package com.meltezo.adv2.loader;

import com.meltezo.adv2.config.AdConfigData;

/**
 * Fetches the ad config again when a cache finds no bid positions, at most once a minute.
 */
public class AdVersionService {

    private static final long MIN_INTERVAL_MS = 60000;
    private static long lastReload = 0;

    public static synchronized void reloadVersion(boolean isReload) {
        long now = System.currentTimeMillis();
        // A call within 60000 ms of the last accepted one is dropped, not queued, and its isReload
        // is lost.
        if (now - lastReload < MIN_INTERVAL_MS) return;
        lastReload = now;
        AdConfigData.getInstance().initConfig(isReload);
    }
}
