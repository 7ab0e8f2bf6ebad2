/*
 * Parses the switchConfig object into a single int of flags.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class SwitchConfig {
    private int flags;

    public int getFlags() {
        return flags;
    }

    public static SwitchConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SwitchConfig config = new SwitchConfig();
        // A missing flags key gives 0.
        config.flags = json.optInt("flags");
        return config;
    }
}
