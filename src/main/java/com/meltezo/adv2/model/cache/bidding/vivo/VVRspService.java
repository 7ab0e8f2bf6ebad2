package com.meltezo.adv2.model.cache.bidding.vivo;

import android.app.Activity;

import com.galbetec.plugin.RewardVideoAdWrapper;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.model.cache.bidding.tt.TTLoseType;
import com.meltezo.adv2.model.video.CAdVideoVivoReward;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * vivo bid requests and notices: the win or loss goes to the vivo ad itself (prices in fen).
 */
public class VVRspService {

    /**
     * Asks for one vivo reward video at the bid position, with its start eCPM as the floor price.
     */
    public static void sendVideoReward(BidConfigObj obj, AdCallBack<CAdVideoData> callBack, Activity activity) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage("vvbidding").build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(obj.getPosId());
        config.setAdid(obj.getAdId());
        config.setAdType(obj.getAdType());
        config.setBidAdm(String.valueOf(obj.getAdType()));
        config.setQueueCacheTime(obj.getQueueCacheTime());
        // The start eCPM is in whole yuan, so 5 gives a floor of 500 fen; null gives no floor, 0.
        int floorPrice = obj.getStartEcpm() == null ? 0 : obj.getStartEcpm() * 100;
        new CAdVideoVivoReward(activity, config, floorPrice, callBack).loadAd();
    }

    public static void vvWin(CAdVideoData data) {
        // Rounded, not truncated as for the other networks: 3.996 gives 400.
        int price = (int) Math.round(data.getConfig().getOriginalEcpm() * 100);
        ALog.d("adSdk vivo win " + price);
        if (data.getAdEntity() instanceof RewardVideoAdWrapper) {
            ((RewardVideoAdWrapper) data.getAdEntity()).sendWinNotification(price);
        }
    }

    /**
     * The winner's price (0 when nothing won) and the reason code go to the losing ad.
     */
    public static void vvLose(CAdVideoData lost, CAdVideoData win, TTLoseType type, String info) {
        // The winner's coefficient eCPM, rounded to fen, or 0 when nothing won.
        int price = win == null ? 0 : (int) Math.round(win.getConfig().getCoefEcpm() * 100);
        ALog.d("adSdk vivo lose " + type + " " + info);
        // The reason code is parsed into an int: "102" gives 102.
        if (lost.getAdEntity() instanceof RewardVideoAdWrapper) {
            ((RewardVideoAdWrapper) lost.getAdEntity()).sendLossNotification(price, Integer.parseInt(type.code), 0, "");
        }
    }
}
