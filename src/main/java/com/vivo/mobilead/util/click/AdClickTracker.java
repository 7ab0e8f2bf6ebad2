/*
 * Keeps one callback per ad id. handle checks only that a callback is registered and then opens
 * the ad's jump. The callback itself is not invoked here.
 */
package com.vivo.mobilead.util.click;

import android.app.Activity;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.JumpUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Click events by ad: an event handled for a registered ad opens the ad's jump from that screen.
 */
public final class AdClickTracker {
    /**
     * Concurrent map, so registration and handling may happen on different threads.
     */
    private static final Map<String, AdClickCallback> LISTENERS = new ConcurrentHashMap<>();

    private AdClickTracker() {
    }

    private static String key(AdData adData) {
        // A null ad maps to the empty key, so all null ads share one slot.
        return adData == null ? "" : String.valueOf(adData.getAdId());
    }

    public static void register(AdData adData, AdClickCallback listener) {
        if (listener != null) {
            // A second registration for the same ad id replaces the first, and a null listener is
            // ignored.
            LISTENERS.put(key(adData), listener);
        }
    }

    public static void unregister(AdData adData) {
        LISTENERS.remove(key(adData));
    }

    public static void handle(ClickEvent event, AdData adData, Activity activity) {
        if (LISTENERS.containsKey(key(adData))) {
            // The jump result is not stored in any analysis, because null is passed.
            JumpUtil.dispatchClick(activity, adData, null);
        }
    }
}
