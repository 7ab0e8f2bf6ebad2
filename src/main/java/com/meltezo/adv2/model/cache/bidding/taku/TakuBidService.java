/*
 * Builds a reward video bidding request from a BidConfigObj and starts loading it through
 * CAdVideoTakuReward, which reports back through the callback. Later, setRealPrice takes the
 * CAdVideoData of a loaded ATRewardVideoAd and asks it for its status. From that status it takes
 * the top ad source's eCPM and writes it into the config. The request path sets a fixed ad type
 * with the same number as the bid adm string.
 */
package com.meltezo.adv2.model.cache.bidding.taku;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.cache.bidding.DoubleUtil;
import com.meltezo.adv2.model.video.CAdVideoTakuReward;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * Taku竞价
 */
public class TakuBidService {

    public static void sendVideoReward(BidConfigObj bidConfigObj, long extendTime, AdCallBack<CAdVideoData> callBack){
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("takuBidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        config.setAdType(1400);
        config.setBidAdm("1400");
        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());
        CAdVideoTakuReward mVideo = new CAdVideoTakuReward(config, callBack);
        mVideo.loadAd();
    }


    public static  void setRealPrice(CAdVideoData data){
        // Other entity types are ignored, leaving the config's ecpm as it was.
        if(data.getAdEntity() instanceof ATRewardVideoAd){
            ATRewardVideoAd rewardVideoAd = (ATRewardVideoAd) data.getAdEntity();
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            // When there is no status or no top ad source info, the method returns early and the
            // earlier ecpm stays in place.
            if(atAdStatusInfo == null) return;
            // 当前广告对应的广告源信息，如果没有，则返回null
            ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
            if(atAdInfo == null) return;
            // The SDK eCPM is stored as given, only passed through DoubleUtil.getDoubleByFour with
            // no division by 100. The logs multiply by 100 just for display, so 12.5 logs as
            // 1250.0.
            double price = DoubleUtil.getDoubleByFour(atAdInfo.getEcpm());
            data.getConfig().setEcpm(price);
            ALog.d("showSetRealPrice taku", "price:" + price * 100 + " |price:" + data.getConfig().getCoefEcpm());
            MidHitProperty.hit("showSetRealPrice").put("extend1", "taku price:" + price * 100 + " |price:" + data.getConfig().getCoefEcpm()).send();
        }
    }




}
