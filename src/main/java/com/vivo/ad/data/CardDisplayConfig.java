/*
 * Display timing values of a card, read from JSON by fromJson and kept as strings without parsing.
 */
package com.vivo.ad.data;

import org.json.JSONObject;

public class CardDisplayConfig {
    private String displayDuration;
    private String showUpTime;

    public String getDisplayDuration() {
        return displayDuration;
    }

    public String getShowUpTime() {
        return showUpTime;
    }

    public static CardDisplayConfig fromJson(JSONObject json) {
        // Null JSON gives null rather than an empty config.
        if (json == null) {
            return null;
        }
        CardDisplayConfig config = new CardDisplayConfig();
        // A missing key gives an empty string, never null.
        config.showUpTime = json.optString("showUpTime");
        config.displayDuration = json.optString("displayDuration");
        return config;
    }
}
