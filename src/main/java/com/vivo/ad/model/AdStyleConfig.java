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

    public static AdStyleConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdStyleConfig config = new AdStyleConfig();
        config.containerClickable = json.optBoolean("containerClickable");
        config.enabled = json.optBoolean("enabled");
        return config;
    }
}
