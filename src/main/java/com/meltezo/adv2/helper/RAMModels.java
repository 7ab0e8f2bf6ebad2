/*
 * Process-wide key-value store in a HashMap guarded by the instance lock; values are lost when the
 * process ends.
 */
package com.meltezo.adv2.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the life of the process.
 */
public class RAMModels {

    private static final RAMModels INSTANCE = new RAMModels();
    private final Map<String, Object> values = new HashMap<>();

    public static RAMModels getInstance() {
        return INSTANCE;
    }

    public synchronized void putValue(String key, Object value) {
        // A null value is stored as given, so getValue cannot tell it from a missing key.
        values.put(key, value);
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }
}
