package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.service.ConfigCondition;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Lookups in a caller's local cache map, and the block list of loaded ADNs.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached value for the slot in the map, or null. */
    public String getConfig(String slot, Map localCacheMap) {
        // A null map or slot gives null instead of throwing.
        Object value = localCacheMap == null || slot == null ? null : localCacheMap.get(slot);
        // Non-string values come back as text, e.g. 5 becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    /** The cached value under the condition's group key (the slot without one), or null. */
    public CacheResult getConfigResult(String slot, Map localCacheMap, ConfigCondition condition) {
        // With a condition, its groupKey replaces the slot as the lookup key.
        String value = getConfig(condition == null ? slot : condition.groupKey, localCacheMap);
        return value == null ? null : new CacheResult(value);
    }

    /** The loaded adapters whose adn id is in the component's comma list "adn_block_list". */
    public List<AdnAdapter> findBlockedAdns(List<AdnAdapter> adapters, JSONObject compConfig) {
        List<AdnAdapter> blocked = new ArrayList<>();
        String ids = compConfig == null ? "" : compConfig.optString("adn_block_list");
        // A missing or empty list blocks nothing. The result is always a new list, never null.
        if (ids.isEmpty() || adapters == null) {
            return blocked;
        }
        // Ids match as exact strings without trimming, so "3, 5" blocks 3 but not 5.
        List<String> list = Arrays.asList(ids.split(","));
        for (AdnAdapter adapter : adapters) {
            if (list.contains(String.valueOf(adapter.getAdnConfig().getAdnId()))) {
                blocked.add(adapter);
            }
        }
        return blocked;
    }
}
