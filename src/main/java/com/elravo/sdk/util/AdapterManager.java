package com.elravo.sdk.util;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The adapter each ADN is showing or was last clicked on, by adn id. */
public final class AdapterManager {
    private static final Map<Integer, AdnAdapter> CURRENT = new ConcurrentHashMap<>();

    private AdapterManager() {
    }

    public static void setAdapter(int adnId, AdnAdapter adapter) {
        // ConcurrentHashMap rejects null values, so null clears the ADN's entry instead.
        if (adapter == null) {
            CURRENT.remove(adnId);
        } else {
            CURRENT.put(adnId, adapter);
        }
    }

    public static AdnAdapter getAdapter(int adnId) {
        // null when no adapter is set for the ADN.
        return CURRENT.get(adnId);
    }
}
