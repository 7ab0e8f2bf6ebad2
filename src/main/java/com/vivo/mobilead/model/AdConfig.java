package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * The SDK's settings that the ad server sends with its answer.
 */
public class AdConfig {
    private boolean closeButtonEnabled;

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }

    public static AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfig();
        // A missing closeButton key reads as false. A null json throws NullPointerException.
        config.closeButtonEnabled = json.optBoolean("closeButton");
        return config;
    }
}
