/*
 * Starts bidding loads for two video formats, a reward video and a full-screen interaction video.
 * Each uses a config built from a BidConfigObj with the page tag "ttbidding". Both copy the
 * position id, ad id and queue cache time, and set a fixed ad type with the same number as the bid
 * adm string. They then pass the activity, config and callback to a wrapper whose loadAd reports
 * back; the full-screen path also passes the horizontal flag.
 */
package com.meltezo.adv2.model.cache.bidding.tt;

import android.app.Activity;

import com.meltezo.adv2.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adv2.model.video.CAdVideoTTReward;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

public class TTBidReqService {

    public static void sendVideoReard(BidConfigObj bidConfigObj, long extendTime, AdCallBack callBack, Activity activity){
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("ttbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());

        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        // Ad type and bid adm must stay equal, as int and as string.
        config.setAdType(1015);
        config.setBidAdm("1015");
        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());

        CAdVideoTTReward mVideo = new CAdVideoTTReward(activity, config, callBack);
        mVideo.loadAd();
    }

    /**
     * 头条全屏互动广告
     */
    public static void sendFullVideoReard(BidConfigObj bidConfigObj, long adDelayTime, AdCallBack callBack,boolean horizontal,Activity activity){

        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("ttbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        // This value, the wrapper class and the horizontal flag are the only differences from the
        // reward path; every other config field is set the same way.
        config.setAdType(1083);
        config.setBidAdm("1083");
        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());

        CAdDataTTFullScreenVideoInteraction mVideo = new CAdDataTTFullScreenVideoInteraction(activity,config,horizontal,callBack);
        mVideo.loadAd();
    }


}
