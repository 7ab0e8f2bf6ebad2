/*
 * Starts one insert-ad bid request per network. Each method builds a request config from the bid
 * object with its own page name, then constructs that network's interaction class with the config
 * and the callback. The time argument is not used by any of them, and the KS request does not take
 * the activity.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import android.app.Activity;

import com.meltezo.adv2.model.CAdDataBdInteraction;
import com.meltezo.adv2.model.CAdDataGdtInteraction;
import com.meltezo.adv2.model.CAdDataKsInteraction;
import com.meltezo.adv2.model.CAdDataTTInteraction;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * One insert bid request per network; each answers the callback once, with the ad or a failure.
 */
public class InsertAdEnCs {

    /**
     * The config copies the position, ad id and queue cache time from the bid object. It also sets
     * the ad type and uses it, as a string, for the bid adm.
     */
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

    /**
     * The page name passed to the config is different for each network: ttbidding, ksbidding,
     * gdtbidding and bdbidding.
     */
    public static void csTTInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        new CAdDataTTInteraction(activity, config(obj, "ttbidding"), callBack);
    }

    public static void sendKsInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        new CAdDataKsInteraction(config(obj, "ksbidding"), callBack);
    }

    public static void sendGdtInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        new CAdDataGdtInteraction(activity, config(obj, "gdtbidding"), callBack);
    }

    public static void sendBdInsert(BidConfigObj obj, long time, AdCallBack<CAdData> callBack, Activity activity) {
        new CAdDataBdInteraction(activity, config(obj, "bdbidding"), callBack);
    }
}
