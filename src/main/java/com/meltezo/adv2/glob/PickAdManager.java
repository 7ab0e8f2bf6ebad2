/*
 * Counts exposures per platform label (from AdTypeUtils) within the current day and checks them
 * against the caps given to init. Callers ask needSkipAd whether any capped platform is full, then
 * call selectAd to walk a best-first list. onAdExposure raises the count and forwards the exposure
 * to MidHitService. All state sits behind the instance lock, and needSkipAd and onAdExposure roll
 * the day first.
 */
package com.meltezo.adv2.glob;

import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.utils.TimeUtils;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-day exposure caps by platform (adFreshnessLimitExposureConfig). Once a platform reaches its
 * cap, the pick goes to the best ad of a platform still under its cap.
 */
public class PickAdManager {

    private static final PickAdManager INSTANCE = new PickAdManager();
    /**
     * init replaces the caps rather than merging them; a platform missing from the map has no cap.
     */
    private Map<String, Integer> limits = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * Empty at start, so the first rollDay always clears the counts and stores today's date.
     */
    private String day = "";

    public static PickAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Map<String, Integer> limitConfig) {
        limits = limitConfig == null ? new HashMap<>() : new HashMap<>(limitConfig);
    }

    private void rollDay() {
        String today = TimeUtils.getTodayDate();
        // Any change of the date string clears all counts, including a clock set back.
        if (!today.equals(day)) {
            day = today;
            counts.clear();
        }
    }

    private boolean overLimit(String platform) {
        Integer limit = limits.get(platform);
        Integer count = counts.get(platform);
        // Example: with limit 5, a count of 5 is over and 4 is under; a platform with no count yet
        // is under.
        return limit != null && count != null && count >= limit;
    }

    public synchronized boolean needSkipAd() {
        rollDay();
        for (String platform : limits.keySet()) {
            // True as soon as one capped platform is full, even if the others are still free.
            if (overLimit(platform)) return true;
        }
        return false;
    }

    /**
     * The first ad (the list is sorted best first) whose platform is under its cap, else null.
     */
    public synchronized CAdVideoData selectAd(List<CAdVideoData> list) {
        for (CAdVideoData data : list) {
            // Null entries are passed over.
            if (data != null && !overLimit(AdTypeUtils.getVideoAdTypeName(data.getAdType()))) {
                // Only a pick that passed over the head of the list is marked; this is an identity
                // check, so the head itself is never marked.
                if (data != list.get(0)) data.getConfig().setPickAfterSkipAd(true);
                return data;
            }
        }
        return null;
    }

    public synchronized String getSkipStr() {
        return "limits:" + limits + ",counts:" + counts;
    }

    public void onAdExposure(BaseAdRequestConfig config, int adType, long minus, boolean isCache, String bidAdm, String hitId, boolean isReward) {
        synchronized (this) {
            rollDay();
            String platform = AdTypeUtils.getVideoAdTypeName(adType);
            Integer count = counts.get(platform);
            // A platform's first exposure of the day counts as 1.
            counts.put(platform, count == null ? 1 : count + 1);
        }
        // The hit is sent after the lock is released, so reporting does not hold up other callers.
        MidHitService.v2HitExposure(config, adType, minus, isCache, bidAdm, hitId, isReward);
    }
}
