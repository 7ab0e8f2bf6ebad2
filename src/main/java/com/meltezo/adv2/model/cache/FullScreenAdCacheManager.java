package com.meltezo.adv2.model.cache;

import com.google.gson.JsonObject;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Full-screen ads cached by position id. Nothing in this part fills it yet.
 */
public class FullScreenAdCacheManager {

    private static final FullScreenAdCacheManager INSTANCE = new FullScreenAdCacheManager();
    private final Map<String, CAdVideoData> hmap = new ConcurrentHashMap<>();

    public static FullScreenAdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the config. The map holds only what callers put in it.
     */
    public void setCacheConfig(JsonObject config) {
    }

    public Map<String, CAdVideoData> getHmap() {
        // The live map, not a copy, so writes by callers go straight into the cache.
        return hmap;
    }
}
