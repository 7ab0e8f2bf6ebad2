package com.vivo.mobilead.util.tracking;

import android.app.Activity;
import com.vivo.ad.model.AdData;

public class TrackingUtils {
    public static void register(AdData adData, TrackingListener trackingListener) {
    }

    public static void track(TrackingEvent trackingEvent, AdData adData, Activity activity) {
    }

    public static void unregister(AdData adData) {
    }
}
