package com.elravo.apm.model;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of one request: start(type) .. end(type name) gives the step's cost in ms.
 */
public class CtMonitor {
    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, Long> costs = new HashMap<>();

    public synchronized void start(CtType type) {
        starts.put(type.type, SystemClock.uptimeMillis());
    }

    public synchronized void end(String type) {
        Long start = starts.remove(type);
        if (start != null) {
            costs.put(type, SystemClock.uptimeMillis() - start);
        }
    }

    /** Cost of a finished step in ms, or -1. */
    public synchronized long getCost(String type) {
        Long cost = costs.get(type);
        return cost == null ? -1 : cost;
    }
}
