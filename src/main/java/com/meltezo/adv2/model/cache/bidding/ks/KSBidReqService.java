/*
 * Builds a request config from a BidConfigObj and starts loading a video ad for a bidding round,
 * in two forms: a reward video, and a full-screen video that also takes a horizontal flag. Both
 * methods copy the position id, ad id and queue cache time from the bid config. Each sets a fixed
 * ad type and the same number as the bid adm string. It then hands the config and callback to a
 * video wrapper, whose loadAd reports back through the callback.
 */
package com.meltezo.adv2.model.cache.bidding.ks;

import android.app.Activity;

import com.meltezo.adv2.model.video.CAdVideoKsFull;
import com.meltezo.adv2.model.video.CAdVideoKsReward;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * 快手
 */
public class KSBidReqService {

    public static void sendVideoReard(BidConfigObj bidConfigObj, long extendTime, AdCallBack callBack, Activity activity){

        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("ksbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());

        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        // Ad type and bid adm carry the same value, once as an int and once as its string form, so
        // they must be changed together.
        config.setAdType(1018);
        config.setBidAdm("1018");

        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());

        CAdVideoKsReward mVideo = new CAdVideoKsReward(config, callBack);
        mVideo.loadAd();
    }

    /**
     * 快手全屏
     */
    public static void sendFullVideoReard(BidConfigObj bidConfigObj, long extendTime, AdCallBack callBack, boolean horizontal, Activity activity){
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                .setAdPage("ksbidding")
                .build();
        config.setAdExt(new AdEntity.AdExt());

        config.setPosId(bidConfigObj.getPosId());
        config.setAdid(bidConfigObj.getAdId());
        // This value is the only config difference from the reward path; the other difference is
        // the wrapper, which also gets the horizontal flag.
        config.setAdType(1019);
        config.setBidAdm("1019");
        config. setQueueCacheTime(bidConfigObj.getQueueCacheTime());

        CAdVideoKsFull mVideo = new CAdVideoKsFull(config,horizontal,callBack);
        mVideo.loadAd();

    }

}
