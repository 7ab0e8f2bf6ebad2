package com.vivo.mobilead.util.click;

import android.app.Activity;
import com.vivo.ad.model.AdData;

public class AdClickTracker {
    public static void handle(ClickEvent clickEvent, AdData adData, Activity activity) {
    }

    public static void register(AdData adData, AdClickCallback adClickCallback) {
    }

    public static void unregister(AdData adData) {
    }
}
