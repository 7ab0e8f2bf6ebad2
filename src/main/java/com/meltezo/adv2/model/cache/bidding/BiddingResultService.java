/*
 * Sends one "AdData" hit for each custom-network bid outcome. A win carries the ad type, the deep
 * link and the coefficient eCPM. A loss carries the landing URL, the winner's eCPM and ad type,
 * and the overload flag, and it needs no request config.
 */
package com.meltezo.adv2.model.cache.bidding;

import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * Win and loss of custom networks, reported with their notice URLs.
 */
public class BiddingResultService {

    public static void reportCtsBidSucRst(String dplurl, double coefEcpm, BaseAdRequestConfig config) {
        MidHitProperty.hit("AdData").put("ad_action", "ctsBidSuc").put("ad_type", config.getAdType())
                .put("extend1", dplurl).put("extend2", coefEcpm).send();
    }

    public static void reportCtsBidFalRst(String lpUrl, double winnerEcpm, int winnerAdType, boolean isOverLoad) {
        MidHitProperty.hit("AdData").put("ad_action", "ctsBidFal").put("extend1", lpUrl)
                .put("extend2", winnerEcpm).put("extend3", winnerAdType).put("extend4", isOverLoad).send();
    }
}
