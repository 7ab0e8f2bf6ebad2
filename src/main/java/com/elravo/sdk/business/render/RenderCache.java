package com.elravo.sdk.business.render;

import java.util.HashMap;
import java.util.Map;

/** Values of the render module kept for the process, e.g. per asset id. */
public final class RenderCache {
    /**
     * One cache for the whole process. Entries are never removed.
     */
    private static final RenderCache INSTANCE = new RenderCache();
    private final Map<String, Object> values = new HashMap<>();

    public static RenderCache getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because templates may read and write from different threads.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
