/*
 * Singleton map from position id to splash plan that supports concurrent put and get. The
 * current-ad and by-id lookups read the plan's adIdList.
 */
package com.meltezo.adv2.helper;

import com.meltezo.base.sdk.ad.model.AdEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Splash plans kept in memory by position id.
 */
public class AdSplashCacheV2 {

    private static final AdSplashCacheV2 INSTANCE = new AdSplashCacheV2();
    /**
     * ConcurrentHashMap rejects null keys and values, so a null posId or entity throws.
     */
    private final Map<String, AdEntity> plans = new ConcurrentHashMap<>();

    public static AdSplashCacheV2 getInstance() {
        return INSTANCE;
    }

    public AdEntity getAdEntityByPosId(String posId) {
        return plans.get(posId);
    }

    public void addAdEntityByPosId(String posId, AdEntity entity) {
        plans.put(posId, entity);
    }

    /**
     * The plan's current ad: the first of its list.
     */
    public AdEntity.AdInfo getAdInfoByPosId(AdEntity entity, String requestPosId) {
        // A null plan, or a null or empty list, gives null.
        if (entity == null || entity.adIdList == null || entity.adIdList.isEmpty()) return null;
        return entity.adIdList.get(0);
    }

    public AdEntity.AdInfo getAdInfoById(AdEntity entity, int adId) {
        if (entity == null || entity.adIdList == null) return null;
        for (AdEntity.AdInfo info : entity.adIdList) {
            // The first entry with that id is returned; later duplicates are never reached.
            if (info.id == adId) return info;
        }
        return null;
    }
}
