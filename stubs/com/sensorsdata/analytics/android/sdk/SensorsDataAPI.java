// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI):
// keeps every tracked event; flush moves the pending ones to the sent list (no server is called).
// Before startWithConfigOptions, sharedInstance is the empty implementation, as in the SDK.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {

    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static SAConfigOptions options;
    private static SensorsDataAPI instance;
    private static final SensorsDataAPI EMPTY = new SensorsDataAPIEmptyImplementation();
    private static boolean disabled;

    public final List<Event> pending = new ArrayList<>();
    public final List<Event> sent = new ArrayList<>();

    SensorsDataAPI() {
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions configOptions) {
        options = configOptions;
        if (instance == null) instance = new SensorsDataAPI();
    }

    public static synchronized SAConfigOptions getConfigOptions() {
        return options;
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        return instance == null || disabled ? EMPTY : instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public static synchronized boolean isSDKDisabled() {
        return disabled;
    }

    public static synchronized void enableSDK() {
        disabled = false;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            pending.add(new Event(eventName, properties == null ? new JSONObject() : new JSONObject(properties.toString())));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The bulk-size flush runs right here on the caller's thread, while the real SDK sends
        // from its own worker thread.
        if (pending.size() >= options.flushBulkSize) flush();
    }

    public synchronized void flush() {
        sent.addAll(pending);
        pending.clear();
    }
}
