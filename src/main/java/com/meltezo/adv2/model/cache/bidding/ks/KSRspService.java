package com.meltezo.adv2.model.cache.bidding.ks;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Win and loss notices to Kuaishou, prices in fen; loss reason 2 is a timeout, 1 a lost bid.
 */
public class KSRspService {

    /**
     * The original eCPM is truncated to int fen: 3.999 gives 399.
     */
    public static void ksWin(CAdVideoData data) {
        if (data.getAdEntity() instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) data.getAdEntity()).setBidEcpm((int) (data.getConfig().getOriginalEcpm() * 100));
        }
    }

    /**
     * The reason depends only on whether a winner exists.
     */
    public static void ksLost(CAdVideoData lost, CAdVideoData win, String info) {
        if (lost.getAdEntity() instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) lost.getAdEntity()).reportAdExposureFailed(win == null ? 2 : 1);
        }
    }
}
