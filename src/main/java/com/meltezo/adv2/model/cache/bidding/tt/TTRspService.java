/*
 * Sends TT win and loss notices to either TT reward or full-screen video ads, doing nothing for
 * other classes. Prices go in fen as doubles, so 12.5 yuan becomes 1250.0.
 */
package com.meltezo.adv2.model.cache.bidding.tt;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Win and loss notices to TT, prices in fen.
 */
public class TTRspService {

    public static void ttWin(CAdVideoData data) {
        // A win reports this ad's original eCPM, not its coefficient eCPM.
        double price = data.getConfig().getOriginalEcpm() * 100;
        Object ad = data.getAdEntity();
        if (ad instanceof TTRewardVideoAd) ((TTRewardVideoAd) ad).win(price);
        if (ad instanceof TTFullScreenVideoAd) ((TTFullScreenVideoAd) ad).win(price);
    }

    public static void ttLose(CAdVideoData lost, CAdVideoData win, TTLoseType type, int winAdType, String info) {
        // With no winner, both the price and the bidder name sent with the loss reason are null.
        Double price = win == null ? null : win.getConfig().getCoefEcpm() * 100;
        String bidder = win == null ? null : AdTypeUtils.getVideoAdTypeName(winAdType);
        Object ad = lost.getAdEntity();
        // The two class checks are independent, and only the one that matches sends the notice.
        if (ad instanceof TTRewardVideoAd) ((TTRewardVideoAd) ad).loss(price, type.code, bidder);
        if (ad instanceof TTFullScreenVideoAd) ((TTFullScreenVideoAd) ad).loss(price, type.code, bidder);
    }
}
