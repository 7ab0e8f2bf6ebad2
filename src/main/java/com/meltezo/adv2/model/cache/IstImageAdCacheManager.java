/*
 * Keeps one flat list of loaded insert ads, fed per configured ad id. setCacheConfig replaces the
 * configs from JSON and runs checkCacheNeedLoad at once, with no event gate. That method drops
 * expired ads and, for each config, requests the missing count after counting cached and pending
 * ads. load routes the request by type to the TT, KS, GDT or BD sender of InsertAdEnCs and stores
 * the result with the configured eCPM. getMaxEcpmDa removes and returns the highest
 * coefficient-eCPM ad, and readdToCacheListHead puts an unused one back.
 */
package com.meltezo.adv2.model.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.model.cache.bidding.insert.InsertAdEnCs;
import com.meltezo.adv2.model.cache.bidding.insert.InsertUtils;
import com.meltezo.adv2.model.task.AdConfig;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The waterfall insert (image) cache: per configured ad (staticSubAdCacheConfig) up to num ads
 * at the configured eCPM.
 */
public class IstImageAdCacheManager {

    private static final IstImageAdCacheManager INSTANCE = new IstImageAdCacheManager();
    /**
     * One list for all ad ids; per-id counts come from scanning it by config adid.
     */
    private final List<CAdData> cache = new CopyOnWriteArrayList<>();
    private final Map<Integer, AdConfig.CacheConfig> configs = new ConcurrentHashMap<>();
    /**
     * Pending requests per ad id, raised before each send and lowered in both callbacks.
     */
    private final Map<Integer, Integer> loading = new ConcurrentHashMap<>();

    public static IstImageAdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setCacheConfig(JsonObject staticSubAdCacheConfig) {
        configs.clear();
        for (Map.Entry<String, JsonElement> e : staticSubAdCacheConfig.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            AdConfig.CacheConfig c = GsonUtils.toModel(e.getValue().toString(), AdConfig.CacheConfig.class);
            // The parsed adId is the key, so a later entry with the same adId replaces an earlier
            // one.
            if (c != null) configs.put(c.adId, c);
        }
        checkCacheNeedLoad();
    }

    public List<CAdData> getCacheData() {
        return cache;
    }

    /**
     * Takes the best cached insert ad out of the cache, or null.
     */
    public synchronized CAdData getMaxEcpmDa() {
        // Only expiry is checked here, not whether the ad entity is still valid.
        cache.removeIf(IstImageAdCacheManager::isQueueCacheTimeout);
        CAdData best = null;
        for (CAdData d : cache) {
            // Strict greater-than keeps the earliest ad in the list on a tie, so an ad put back at
            // the head wins ties.
            if (best == null || d.getConfig().getCoefEcpm() > best.getConfig().getCoefEcpm()) best = d;
        }
        if (best != null) cache.remove(best);
        return best;
    }

    public void readdToCacheListHead(CAdData ad) {
        // Added at the head and only if absent, so a double put-back does not duplicate.
        if (ad != null && !cache.contains(ad)) cache.add(0, ad);
    }

    public void checkCacheNeedLoad() {
        cache.removeIf(IstImageAdCacheManager::isQueueCacheTimeout);
        for (AdConfig.CacheConfig c : new ArrayList<>(configs.values())) {
            int have = 0;
            for (CAdData d : cache) {
                if (d.getConfig().getAdid() == c.adId) have++;
            }
            // Worked case: num 2, one cached and none pending give one load; a negative result
            // gives none.
            int missing = c.num - have - loading.getOrDefault(c.adId, 0);
            for (int i = 0; i < missing; i++) load(c);
        }
    }

    /** The ad's queue cache time is in seconds; 0 or less means no limit. */
    private static boolean isQueueCacheTimeout(CAdData d) {
        // An ad without a config counts as having no time limit.
        int time = d.getConfig() == null ? 0 : d.getConfig().getQueueCacheTime();
        // With time 1800, an ad expires after 1,800,000 ms; the long literal keeps time times 1000
        // from overflowing int.
        return time > 0 && System.currentTimeMillis() - d.getCreateTime() > time * 1000L;
    }

    private void load(AdConfig.CacheConfig c) {
        BidConfigObj obj = new BidConfigObj();
        obj.setAdId(c.adId);
        obj.setPosId(c.posId);
        obj.setAdType(c.type);
        // Config minutes become ad seconds, as in the video cache: 30 gives 1800.
        obj.setQueueCacheTime(c.queueCacheTime * 60);
        // Counted before sending, so a synchronous callback cannot drive the count below the true
        // number.
        loading.merge(c.adId, 1, Integer::sum);
        AdCallBack<CAdData> callBack = new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData data) {
                loading.merge(c.adId, -1, Integer::sum);
                // The configured eCPM replaces the ad's own value before the ad becomes visible in
                // the cache.
                data.getConfig().setEcpm(c.ecpm);
                data.setBidModel(10);
                data.setCache(true);
                cache.add(data);
            }

            @Override
            public void onAdFail(String error) {
                loading.merge(c.adId, -1, Integer::sum);
                ALog.d("adSdk insert cache load fail " + c.adId + " " + error);
            }
        };
        String type = String.valueOf(c.type);
        // The type is compared as a string by InsertUtils. A type that none of the four checks
        // accept fails at once through the same callback, which also frees its pending slot.
        if (InsertUtils.isTT(type)) InsertAdEnCs.csTTInsert(obj, 0, callBack, AppUtils.getTopActivity());
        else if (InsertUtils.isKs(type)) InsertAdEnCs.sendKsInsert(obj, 0, callBack, AppUtils.getTopActivity());
        else if (InsertUtils.isGDT(type)) InsertAdEnCs.sendGdtInsert(obj, 0, callBack, AppUtils.getTopActivity());
        else if (InsertUtils.isBD(type)) InsertAdEnCs.sendBdInsert(obj, 0, callBack, AppUtils.getTopActivity());
        else callBack.onAdFail("insert type " + type + " not served");
    }
}
