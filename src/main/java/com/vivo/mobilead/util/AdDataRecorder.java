/*
 * Keeps one ad per position id in a thread-safe map; each record replaces the earlier ad for that
 * id.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last ad prepared for each slot.
 */
public final class AdDataRecorder {
    private static final Map<String, AdData> LAST_BY_SLOT = new ConcurrentHashMap<>();

    private AdDataRecorder() {
    }

    public static void record(AdData adData) {
        // ConcurrentHashMap rejects null keys and values, so an ad that is null or has a null
        // position id is skipped.
        if (adData != null && adData.getPositionId() != null) {
            LAST_BY_SLOT.put(adData.getPositionId(), adData);
        }
    }
}
