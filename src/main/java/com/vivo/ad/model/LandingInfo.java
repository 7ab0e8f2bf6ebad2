/*
 * Parses the landingInfo object into autoJump, delaySeconds and url values.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class LandingInfo {
    private int autoJump;
    private int delaySeconds;
    private String url;

    public int getAutoJump() {
        return autoJump;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null for a null object; missing numbers become 0 and a missing url an empty string.
     */
    public static LandingInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LandingInfo info = new LandingInfo();
        info.autoJump = json.optInt("autoJump");
        info.delaySeconds = json.optInt("delaySeconds");
        info.url = json.optString("url");
        return info;
    }
}
