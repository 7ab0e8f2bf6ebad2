package com.vivo.mobilead.util.click;

import android.app.Activity;

import com.vivo.ad.model.AdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Click events by ad: the listener registered for an ad hears each event handled for it.
 */
public final class AdClickTracker {
    private static final Map<String, AdClickCallback> LISTENERS = new ConcurrentHashMap<>();

    private AdClickTracker() {
    }

    private static String key(AdData adData) {
        return adData == null ? "" : String.valueOf(adData.getAdId());
    }

    public static void register(AdData adData, AdClickCallback listener) {
        if (listener != null) {
            LISTENERS.put(key(adData), listener);
        }
    }

    public static void unregister(AdData adData) {
        LISTENERS.remove(key(adData));
    }

    public static void handle(ClickEvent event, AdData adData, Activity activity) {
        AdClickCallback listener = LISTENERS.get(key(adData));
        if (listener != null) {
            listener.onEvent(event);
        }
    }
}
