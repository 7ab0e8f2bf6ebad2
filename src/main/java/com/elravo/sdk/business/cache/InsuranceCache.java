/*
 * Keeps fallback ads in lists per slot key under the instance lock, and reports how many each slot
 * holds.
 */
package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.ad.AdnProduct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fallback ("insurance") ads kept per slot for when a request fails.
 */
public final class InsuranceCache {
    private static final InsuranceCache INSTANCE = new InsuranceCache();
    /**
     * The linked map keeps slots in the order they were first put, which getCacheInfo keeps in its
     * output.
     */
    private final Map<String, List<AdnProduct>> ads = new LinkedHashMap<>();

    public static InsuranceCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String slotKey, AdnProduct ad) {
        List<AdnProduct> list = ads.get(slotKey);
        if (list == null) {
            ads.put(slotKey, list = new ArrayList<>());
        }
        // Nothing removes duplicates, so putting the same ad twice counts it twice.
        list.add(ad);
    }

    /** "slot=count" for each slot, e.g. "{a=2, b=1}". */
    public synchronized String getCacheInfo() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, List<AdnProduct>> e : ads.entrySet()) {
            counts.put(e.getKey(), e.getValue().size());
        }
        // For example, putting to "a", then "b", then "a" again gives "{a=2, b=1}".
        return counts.toString();
    }
}
