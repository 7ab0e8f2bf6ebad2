package com.meltezo.adv2.model.cache.bidding.sig;

import com.meltezo.adv2.AdSdkUtils;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

/**
 * Win and loss notices to Sigmob, prices in fen.
 */
public class SegmbRspService {

    /**
     * Sigmob takes the price as a string of int fen, truncated: 5.678 gives "567".
     */
    public static void segWin(CAdVideoData data) {
        if (data.getAdEntity() instanceof WindRewardVideoAd) {
            ((WindRewardVideoAd) data.getAdEntity()).sendWinNotification(String.valueOf((int) (data.getConfig().getOriginalEcpm() * 100)));
        }
    }

    /**
     * An ad of another network was delivered: the cached Sigmob bid ads priced below it are told
     * they lost (they stay cached).
     */
    public static void segLose(CAdVideoData delivered) {
        // When the delivered ad is itself Sigmob, no loss notices are sent.
        if (AdSdkUtils.isSigmob(delivered)) return;
        for (CAdVideoData data : BiddingCacheService.getInstance().bidDataList) {
            // Only strictly lower prices are told; an equal price gets no notice. The ads stay
            // cached, so a later delivery can notify them again.
            if (data.getAdEntity() instanceof WindRewardVideoAd && data.getConfig().getCoefEcpm() < delivered.getConfig().getCoefEcpm()) {
                ((WindRewardVideoAd) data.getAdEntity()).sendLossNotification("1");
            }
        }
    }
}
