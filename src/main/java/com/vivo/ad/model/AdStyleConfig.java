/*
 * Parses the style config object; fromJson builds a RewardStyleConfig subclass so one parse fills
 * both base flags and reward times.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdStyleConfig {
    private boolean containerClickable;
    private boolean enabled;

    public boolean isContainerClickable() {
        return containerClickable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The card style with its reward times (a RewardStyleConfig, which the gift card reads). */
    public static AdStyleConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Creating the subclass lets callers cast the result to read rewardTimes, which is 0 when
        // that key is missing.
        RewardStyleConfig config = new RewardStyleConfig();
        config.setRewardTimes(json.optInt("rewardTimes"));
        AdStyleConfig base = config;
        base.containerClickable = json.optBoolean("containerClickable");
        base.enabled = json.optBoolean("enabled");
        return config;
    }
}
