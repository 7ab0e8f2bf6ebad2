/*
 * Builds a reward video bidding request and loads it through CAdVideoTanxReward, which reports
 * back through the callback. The request sets a fixed ad type with the same number as the bid adm
 * string. Later, setRealPrice reads the TanxBiddingInfo of a loaded ITanxRewardExpressAd and
 * converts its long price into the config's eCPM.
 */
package com.meltezo.adv2.model.cache.bidding.tanx;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.video.CAdVideoTanxReward;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * 阿里
 */
public class TanxBidService {

       public static void sendVideoReward(BidConfigObj bidConfigObj, long extendTime, AdCallBack<CAdVideoData> callBack){
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("tanxBidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        config.setAdType(1500);
        config.setBidAdm("1500");
        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());
        CAdVideoTanxReward video = new CAdVideoTanxReward(config, callBack);
        video.loadAd();
    }


    public static  void setRealPrice(CAdVideoData data){
        // Only this entity type is priced; for anything else the config is left untouched.
        if(data.getAdEntity() instanceof ITanxRewardExpressAd){
            ITanxRewardExpressAd videoTanx = (ITanxRewardExpressAd) data.getAdEntity();

            TanxBiddingInfo biddingInfo = videoTanx.getBiddingInfo();
            // 无竞价信息时按0价处理
            long adPrice = biddingInfo == null ? 0L : biddingInfo.getAdPrice();
            // The long price is divided by 100 as a double, so 1234 becomes 12.34. Missing bidding
            // info gives 0.0, which still overwrites any earlier ecpm.
            double price = adPrice / 100D;
            data.getConfig().setEcpm(price);
            // The log shows the raw SDK price before division next to the coef ecpm read back
            // after setEcpm.
            ALog.d("showSetRealPrice tanx", "price:" + adPrice + " |price:" + data.getConfig().getCoefEcpm());
            MidHitProperty.hit("showSetRealPrice").put("extend1", "tanx price:" + adPrice + " |price:" + data.getConfig().getCoefEcpm()).send();
        }
    }

}
