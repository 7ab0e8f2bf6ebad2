package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

public class MaterialConfigManager {
    private static final MaterialConfigManager INSTANCE = new MaterialConfigManager();

    public static MaterialConfigManager getInstance() {
        return INSTANCE;
    }

    /** An ad with an extra image preloads it too; the image's own preload flag still applies. */
    public boolean shouldPreloadExtra(AdData adData) {
        // A null ad, or one without extra image info, never preloads extra material.
        return adData != null && adData.getExtraImageInfo() != null;
    }
}
