/*
 * Starts a reward video load for a bidding round. It builds a request config from a BidConfigObj,
 * marks it with the bid flag, and sets a fixed ad type with the same number as the bid adm string.
 * It then hands the config, activity and callback to CAdVideoSigmobReward, whose loadAd reports
 * back through the callback.
 */
package com.meltezo.adv2.model.cache.bidding.sig;

import android.app.Activity;

import com.meltezo.adv2.model.video.CAdVideoSigmobReward;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

public class SigBidReqService {

    public static void sendSigReard(BidConfigObj bidConfigObj, long extendTime, AdCallBack callBack, Activity activity){

        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("sigbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());

        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        config.setBidFlag(true);
        // Ad type and bid adm carry the same value, as int and as string, and must change
        // together.
        config.setAdType(1094);
        config.setBidAdm("1094");

        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());

        CAdVideoSigmobReward mVideo = new CAdVideoSigmobReward(activity, config, callBack);
        mVideo.loadAd();
    }


}
