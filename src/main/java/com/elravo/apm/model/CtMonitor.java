package com.elravo.apm.model;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of one request: start(type) .. end(type name).
 */
public class CtMonitor {
    private final Map<String, Long> starts = new HashMap<>();

    public synchronized void start(CtType type) {
        // uptimeMillis stops during deep sleep, so any durations taken from it exclude time the
        // device slept.
        starts.put(type.type, SystemClock.uptimeMillis());
    }

    public synchronized void end(String type) {
        starts.remove(type);
    }
}
