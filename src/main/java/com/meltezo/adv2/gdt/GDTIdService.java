package com.meltezo.adv2.gdt;

import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * GDT request ids: the id of an ad, and whether an ad with the same id was seen before.
 */
public class GDTIdService {

    /**
     * Grows for the whole process. Entries are never removed.
     */
    private static final Set<String> SEEN = Collections.synchronizedSet(new HashSet<>());

    public static boolean isGdtRepeat(RewardVideoAD ad, BaseAdRequestConfig config) {
        String rid = getGdtRid(ad);
        // The key pairs position and rid, so the same rid on another position counts as new. The
        // first call for a key gives false and later ones give true. An ad without a rid never
        // counts as a repeat.
        return rid != null && !SEEN.add(config.getPosId() + "@" + rid);
    }

    public static String getGdtRid(RewardVideoAD ad) {
        Object rid = ad == null || ad.getExtraInfo() == null ? null : ad.getExtraInfo().get("request_id");
        return rid == null ? null : String.valueOf(rid);
    }

    /**
     * The tiered flag of the ad as a JSON literal, or "" when the ad has none.
     */
    public static String getGdtTiered(RewardVideoAD ad) {
        Object tiered = ad == null || ad.getExtraInfo() == null ? null : ad.getExtraInfo().get("tiered");
        // The value is stringified as it stands, so Boolean true gives "true".
        return tiered == null ? "" : String.valueOf(tiered);
    }
}
