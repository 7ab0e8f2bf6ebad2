package com.vivo.mobilead.util.tracking;

import android.app.Activity;

import com.vivo.ad.model.AdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracking events by ad: the listener registered for an ad hears each event handled for it.
 */
public final class TrackingUtils {
    private static final Map<String, TrackingListener> LISTENERS = new ConcurrentHashMap<>();

    private TrackingUtils() {
    }

    private static String key(AdData adData) {
        return adData == null ? "" : String.valueOf(adData.getAdId());
    }

    public static void register(AdData adData, TrackingListener listener) {
        if (listener != null) {
            LISTENERS.put(key(adData), listener);
        }
    }

    public static void unregister(AdData adData) {
        LISTENERS.remove(key(adData));
    }

    public static void track(TrackingEvent event, AdData adData, Activity activity) {
        TrackingListener listener = LISTENERS.get(key(adData));
        if (listener != null) {
            listener.onTrack(event);
        }
    }
}
