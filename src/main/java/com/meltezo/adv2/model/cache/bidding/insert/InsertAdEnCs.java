package com.meltezo.adv2.model.cache.bidding.insert;

import android.app.Activity;

import com.meltezo.adv2.model.CAdDataTTInteraction;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * One insert bid request per network. Only TT has an insert ad class here
 * (CAdDataTTInteraction); the others answer with a failure so the caller's count still closes.
 */
public class InsertAdEnCs {

    private static BaseAdRequestConfig config(BidConfigObj obj, String page) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage(page).build();
        config.setAdExt(new AdEntity.AdExt());
        config.setPosId(obj.getPosId());
        config.setAdid(obj.getAdId());
        config.setAdType(obj.getAdType());
        config.setBidAdm(String.valueOf(obj.getAdType()));
        config.setQueueCacheTime(obj.getQueueCacheTime());
        return config;
    }

    public static void csTTInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        new CAdDataTTInteraction(activity, config(obj, "ttbidding"), callBack);
    }

    public static void sendKsInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        callBack.onAdFail("ks insert not served");
    }

    public static void sendGdtInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        callBack.onAdFail("gdt insert not served");
    }

    public static void sendBdInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        callBack.onAdFail("bd insert not served");
    }
}
