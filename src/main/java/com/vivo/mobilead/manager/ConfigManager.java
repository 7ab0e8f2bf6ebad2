/*
 * Holds the one shared AdConfig for the SDK. AdResponseParser replaces it whenever an answer
 * carries a config, and getAdConfig returns null until that first happens.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdConfig;

public class ConfigManager {
    private AdConfig adConfig;
    private static final ConfigManager INSTANCE = new ConfigManager();

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
