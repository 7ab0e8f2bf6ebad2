package com.vivo.mobilead.util.offline;

import android.app.Activity;
import com.vivo.ad.model.AdData;

public class OfflineStateManager {
    public static void handle(OfflineState offlineState, AdData adData, Activity activity) {
    }

    public static void register(AdData adData, OfflineStateListener offlineStateListener) {
    }

    public static void unregister(AdData adData) {
    }
}
