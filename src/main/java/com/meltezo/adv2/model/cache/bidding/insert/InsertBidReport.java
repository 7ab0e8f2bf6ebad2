/*
 * Sends win and loss notices to the insert ad of each network. Each method acts only when the ad
 * object is that network's expected class, and does nothing otherwise. Wins report this ad's
 * original eCPM in fen. Losses report the winner's coefficient eCPM in fen, or a no-winner value
 * when win is null.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.adv2.AdTypeUtils;
import com.meltezo.adv2.model.cache.bidding.gdt.GdtLoseType;
import com.meltezo.adv2.model.cache.bidding.tt.TTLoseType;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Win and loss notices of insert ads, prices in fen.
 */
public class InsertBidReport {

    /**
     * TT insert ads are full-screen video objects. The win price is sent as a double, so 12.5 yuan
     * gives 1250.0 with nothing truncated.
     */
    public static void ttWin(CAdData data) {
        if (data.getAdEntity() instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) data.getAdEntity()).win(data.getConfig().getOriginalEcpm() * 100);
        }
    }

    public static void ttLost(CAdData lost, CAdData win, TTLoseType type, int winAdType) {
        if (lost.getAdEntity() instanceof TTFullScreenVideoAd) {
            // With no winner, both the price and the bidder name are null, not 0.
            Double price = win == null ? null : win.getConfig().getCoefEcpm() * 100;
            ((TTFullScreenVideoAd) lost.getAdEntity()).loss(price, type.code, win == null ? null : AdTypeUtils.getVideoAdTypeName(winAdType));
        }
    }

    /**
     * GDT takes an int, so the fen price is truncated: 8.999 yuan gives 899.
     */
    public static void gdtWin(CAdData data) {
        if (data.getAdEntity() instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) data.getAdEntity()).sendWinNotification((int) (data.getConfig().getOriginalEcpm() * 100));
        }
    }

    public static void gdtLost(CAdData lost, CAdData win, GdtLoseType type, int winAdType, boolean isMustLose, String action) {
        if (lost.getAdEntity() instanceof UnifiedInterstitialAD) {
            // A GDT loss with no winner sends 0 as the price, along with the reason code and the
            // winner's type as a string.
            int price = win == null ? 0 : (int) (win.getConfig().getCoefEcpm() * 100);
            ((UnifiedInterstitialAD) lost.getAdEntity()).sendLossNotification(price, type.code, String.valueOf(winAdType));
        }
    }

    /**
     * KS insert ads are reward video objects, and for them a win is reported as the bid eCPM in
     * truncated fen.
     */
    public static void ksWin(CAdData data) {
        if (data.getAdEntity() instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) data.getAdEntity()).setBidEcpm((int) (data.getConfig().getOriginalEcpm() * 100));
        }
    }

    /**
     * Loss reason 2 is a timeout (no winner), 1 a lost bid, as for KS videos.
     */
    public static void ksLost(CAdData lost, CAdData win) {
        // The KS loss carries no price, only the reason code chosen by whether there was a winner.
        if (lost.getAdEntity() instanceof KsRewardVideoAd) {
            ((KsRewardVideoAd) lost.getAdEntity()).reportAdExposureFailed(win == null ? 2 : 1);
        }
    }

    public static void bdWin(CAdData data) {
        if (data.getAdEntity() instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) data.getAdEntity()).sendWinNotification((int) (data.getConfig().getOriginalEcpm() * 100));
        }
    }

    /**
     * The Baidu loss sends only a price: 0 with no winner, otherwise the winner's truncated fen
     * price.
     */
    public static void bdLost(CAdData lost, CAdData win, boolean isMustLose, String action) {
        if (lost.getAdEntity() instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) lost.getAdEntity()).sendLossNotification(win == null ? 0 : (int) (win.getConfig().getCoefEcpm() * 100));
        }
    }
}
