/*
 * Builds one AdData hit from the common ad fields and sends it. The longer overload adds timing
 * and first-exposure fields before sending.
 */
package com.meltezo.adv2.hit;

import com.meltezo.adv2.mid.hit.MidHitProperty;

/**
 * SDK-level ad events (request success, exposure) as "AdData" hits.
 */
public class SdkHit {

    public static void hit(String event, String posId, int adId, String adPage, int position, boolean result,
                           boolean isDefaultAd, boolean isGold, int adType) {
        // Sends right away, with nothing added after build.
        build(event, posId, adId, adPage, position, result, isDefaultAd, isGold, adType).send();
    }

    public static void hit(String event, String posId, int adId, String adPage, int position, boolean result,
                           boolean isDefaultAd, boolean isGold, int adType, long minus, long loadTime, boolean isFirstExposure) {
        // Adds minus under its own name, loadTime as extend4 and isFirstExposure as extend5.
        build(event, posId, adId, adPage, position, result, isDefaultAd, isGold, adType)
                .put("minus", minus)
                .put("extend4", loadTime)
                .put("extend5", isFirstExposure)
                .send();
    }

    /**
     * Field mapping: event goes to ad_action, position to ad_position, and result, isDefaultAd and
     * isGold to extend1 through extend3.
     */
    private static MidHitProperty build(String event, String posId, int adId, String adPage, int position, boolean result,
                                        boolean isDefaultAd, boolean isGold, int adType) {
        return MidHitProperty.hit("AdData")
                .put("ad_action", event)
                .put("pos_id", posId)
                .put("ad_id", adId)
                .put("ad_page", adPage)
                .put("ad_position", position)
                .put("ad_type", adType)
                .put("extend1", result)
                .put("extend2", isDefaultAd)
                .put("extend3", isGold);
    }
}
