/*
 * Sends win and loss notices to GDT reward video ads, and ignores ads of any other class. A win
 * reports this ad's original eCPM, and a loss reports the winner's coefficient eCPM.
 */
package com.meltezo.adv2.model.cache.bidding.gdt;

import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Win and loss notices to GDT, prices in fen.
 */
public class GDTRspService {

    public static void gdtWin(CAdVideoData data) {
        if (data.getAdEntity() instanceof RewardVideoAD) {
            ((RewardVideoAD) data.getAdEntity()).sendWinNotification((int) (data.getConfig().getOriginalEcpm() * 100));
        }
    }

    public static void gdtLose(CAdVideoData lost, CAdVideoData win, GdtLoseType type, int winAdType, boolean overLoad, String info) {
        if (lost.getAdEntity() instanceof RewardVideoAD) {
            // When there is no winner the price sent is 0. Otherwise the yuan price is turned into
            // fen and truncated, so 12.345 gives 1234.
            int price = win == null ? 0 : (int) (win.getConfig().getCoefEcpm() * 100);
            ((RewardVideoAD) lost.getAdEntity()).sendLossNotification(price, type.code, String.valueOf(winAdType));
        }
    }

    /**
     * Timed out in the cache.
     */
    public static void sendLoss(CAdVideoData data) {
        // A cache timeout sends price 0 with the TIMEOUT reason code and a fixed winner id of "1".
        if (data.getAdEntity() instanceof RewardVideoAD) {
            ((RewardVideoAD) data.getAdEntity()).sendLossNotification(0, GdtLoseType.TIMEOUT.code, "1");
        }
    }
}
