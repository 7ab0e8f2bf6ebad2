/*
 * Keeps, per ad id, a list of loaded video ads carrying the eCPM from their CacheConfig.
 * setCacheConfig replaces the configs from JSON and calls startExpToLoad. That method refills
 * every config when the event's value is in loadTypeList, and always passes the event on to
 * BiddingCacheService. fill tops each list up to num, counting pending requests in loading.
 * getMaxEcpmDa drops invalid or expired ads, then removes and returns the one with the highest
 * coefficient eCPM across all lists; readdToCacheListHead puts an unused ad back. The maps are
 * concurrent and the lists copy-on-write so that load callbacks can add while other code iterates.
 */
package com.meltezo.adv2.model.cache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.adv2.model.cache.bidding.BiddingServiceDispatcher;
import com.meltezo.adv2.model.task.AdConfig;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.log.AdSession;
import com.meltezo.base.sdk.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The waterfall video cache: per configured ad (thirdAdCacheConfig, one CacheConfig per member)
 * up to num ads at the configured eCPM, refilled on the events of loadTypeList.
 */
public class AdCacheManagerV2 {

    private static final AdCacheManagerV2 INSTANCE = new AdCacheManagerV2();
    /**
     * This class never removes a list, so ads of an id dropped from the config stay until taken or
     * pruned.
     */
    private final Map<Integer, List<CAdVideoData>> cache = new ConcurrentHashMap<>();
    private final Map<Integer, AdConfig.CacheConfig> configs = new ConcurrentHashMap<>();
    /**
     * Requests sent but not yet answered, per ad id; fill subtracts them so pending loads are not
     * requested again.
     */
    private final Map<Integer, Integer> loading = new ConcurrentHashMap<>();

    public static AdCacheManagerV2 getInstance() {
        return INSTANCE;
    }

    public void setCacheConfig(JsonObject thirdAdCacheConfig, boolean isReload) {
        // Only the configs are replaced; cached ads and pending counts of old ids remain.
        configs.clear();
        for (Map.Entry<String, JsonElement> e : thirdAdCacheConfig.entrySet()) {
            // Non-object values are skipped, and so are entries that parse to null. The parsed
            // adId, not the JSON key, is the map key, so with two entries for one adId the later
            // one wins.
            if (!e.getValue().isJsonObject()) continue;
            AdConfig.CacheConfig c = GsonUtils.toModel(e.getValue().toString(), AdConfig.CacheConfig.class);
            if (c != null) configs.put(c.adId, c);
        }
        // For the loadTypeList check a reload counts as resume (3) and a first load as init (1).
        startExpToLoad(isReload ? CacheEventType.resume : CacheEventType.init);
    }

    public Map<Integer, List<CAdVideoData>> getVideoCacheMapList() {
        return cache;
    }

    /**
     * Returns 0 when nothing valid is cached, and unlike getMaxEcpmDa it removes nothing.
     */
    public Double getMaxEcpm() {
        double max = 0;
        for (List<CAdVideoData> list : cache.values()) {
            for (CAdVideoData d : list) {
                if (d.isAdEntityValid() && !d.isQueueCacheTimeout()) max = Math.max(max, d.getConfig().getCoefEcpm());
            }
        }
        return max;
    }

    /**
     * Takes the best showable ad out of the cache; expired or used ads met on the way are dropped.
     */
    public synchronized CAdVideoData getMaxEcpmDa(AdSession adSession) {
        CAdVideoData best = null;
        List<CAdVideoData> bestList = null;
        for (List<CAdVideoData> list : cache.values()) {
            // Pruning happens during the search, so even a call that finds nothing cleans the
            // lists.
            list.removeIf(d -> !d.isAdEntityValid() || d.isQueueCacheTimeout());
            for (CAdVideoData d : list) {
                // Strict greater-than keeps the first ad met on a tie; HashMap order is
                // unspecified, so ties across ad ids fall either way.
                if (best == null || d.getConfig().getCoefEcpm() > best.getConfig().getCoefEcpm()) {
                    best = d;
                    bestList = list;
                }
            }
        }
        // Removed while the lock is held, so two callers cannot take the same ad.
        if (best != null) bestList.remove(best);
        // The session path gets e.g. "waterfall:none" when the cache is empty, otherwise ad type
        // and coefficient eCPM.
        if (adSession != null) adSession.pathAppend("waterfall:" + (best == null ? "none" : best.getAdType() + "@" + best.getConfig().getCoefEcpm()));
        return best;
    }

    public void readdToCacheListHead(CAdVideoData ad) {
        if (ad == null) return;
        List<CAdVideoData> list = cache.computeIfAbsent(ad.getConfig().getAdid(), k -> new CopyOnWriteArrayList<>());
        // Added at the head and only if absent, so putting the same ad back twice does not
        // duplicate it.
        if (!list.contains(ad)) list.add(0, ad);
    }

    public static void startExpToLoad(CacheEventType type) {
        AdConfig adConfig = AdConfigData.getInstance().getConfig();
        // Waterfall refill runs only for listed events; a null loadTypeList means none, but the
        // bidding call below runs for every event.
        if (adConfig.loadTypeList != null && adConfig.loadTypeList.contains(type.getValue())) {
            // Iterates a snapshot so a concurrent setCacheConfig clearing configs does not disturb
            // this pass.
            for (AdConfig.CacheConfig c : new ArrayList<>(INSTANCE.configs.values())) {
                INSTANCE.fill(c);
            }
        }
        BiddingCacheService.getInstance().toGetGdtCache(type, false, null);
    }

    private void fill(AdConfig.CacheConfig c) {
        List<CAdVideoData> list = cache.computeIfAbsent(c.adId, k -> new CopyOnWriteArrayList<>());
        list.removeIf(d -> !d.isAdEntityValid() || d.isQueueCacheTimeout());
        // Worked case: num 3, one valid cached ad and one pending request give one new request; a
        // result of zero or less sends none.
        int missing = c.num - list.size() - loading.getOrDefault(c.adId, 0);
        for (int i = 0; i < missing; i++) {
            BidConfigObj obj = new BidConfigObj();
            obj.setAdId(c.adId);
            obj.setPosId(c.posId);
            obj.setAdType(c.type);
            // The config gives minutes and the ad takes seconds: 30 becomes 1800.
            obj.setQueueCacheTime(c.queueCacheTime * 60);
            // Counted before sending, so a callback that arrives synchronously cannot push the
            // count below the real number.
            loading.merge(c.adId, 1, Integer::sum);
            BiddingServiceDispatcher.getInstance().sendVideoReward(false, c.type, obj, System.currentTimeMillis(), AppUtils.getTopActivity(), new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData data) {
                    loading.merge(c.adId, -1, Integer::sum);
                    // The ad's eCPM is overwritten with the configured value, which is what
                    // ranking then reads.
                    data.getConfig().setEcpm(c.ecpm);
                    data.setBidModel(10);
                    data.setCache(true);
                    // Added to the list captured when fill ran, which is still the map's list
                    // because lists are never replaced.
                    list.add(data);
                }

                @Override
                public void onAdFail(String error) {
                    // Failure only frees the pending slot; nothing retries until the next fill.
                    loading.merge(c.adId, -1, Integer::sum);
                    ALog.d("adSdk waterfall load fail " + c.adId + " " + error);
                }
            });
        }
    }
}
