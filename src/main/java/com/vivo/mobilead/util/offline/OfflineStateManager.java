/*
 * Stores one listener per ad id in a static concurrent map shared by all callers; handle looks the
 * listener up and calls it on the calling thread.
 */
package com.vivo.mobilead.util.offline;

import android.app.Activity;

import com.vivo.ad.model.AdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offline-state events by ad: the listener registered for an ad hears each event handled for it.
 */
public final class OfflineStateManager {
    private static final Map<String, OfflineStateListener> LISTENERS = new ConcurrentHashMap<>();

    private OfflineStateManager() {
    }

    /**
     * A null ad maps to one fixed key, shared by every registration made with a null ad.
     */
    private static String key(AdData adData) {
        return adData == null ? "" : String.valueOf(adData.getAdId());
    }

    public static void register(AdData adData, OfflineStateListener listener) {
        if (listener != null) {
            // Registering again for the same ad id replaces the earlier listener; a null listener
            // is ignored, which ConcurrentHashMap requires since it rejects null values.
            LISTENERS.put(key(adData), listener);
        }
    }

    public static void unregister(AdData adData) {
        LISTENERS.remove(key(adData));
    }

    /**
     * The activity is not read; with no listener for the ad, the event is dropped.
     */
    public static void handle(OfflineState event, AdData adData, Activity activity) {
        OfflineStateListener listener = LISTENERS.get(key(adData));
        if (listener != null) {
            listener.onStateChanged(event);
        }
    }
}
