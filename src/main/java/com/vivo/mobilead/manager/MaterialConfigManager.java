package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

public class MaterialConfigManager {
    private static final MaterialConfigManager INSTANCE = new MaterialConfigManager();

    public static MaterialConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldPreloadExtra(AdData adData) {
        return false;
    }
}
