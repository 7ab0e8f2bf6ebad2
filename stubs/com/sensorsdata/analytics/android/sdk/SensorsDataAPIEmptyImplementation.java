// Stand-in for the Sensors Analytics SDK's inactive instance (com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation): drops events.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsDataAPIEmptyImplementation extends SensorsDataAPI {

    @Override
    public void track(String eventName, JSONObject properties) {
    }

    @Override
    public void flush() {
    }
}
