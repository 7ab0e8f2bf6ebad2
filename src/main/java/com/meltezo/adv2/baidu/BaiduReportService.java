/*
 * Singleton that sends one AdData hit with ad_action bdExpose for each exposure it is given.
 */
package com.meltezo.adv2.baidu;

import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Exposures of other networks' ads, reported for Baidu's bidding.
 */
public class BaiduReportService {

    private static final BaiduReportService INSTANCE = new BaiduReportService();

    public static BaiduReportService getInstance() {
        return INSTANCE;
    }

    public void addExposeToBaidu(int type, CAdVideoData data) {
        // extend1 carries the given type and extend2 the ad's coefficient eCPM; data and its
        // config must not be null.
        MidHitProperty.hit("AdData").put("ad_action", "bdExpose").put("ad_type", data.getAdType())
                .put("extend1", type).put("extend2", data.getConfig().getCoefEcpm()).send();
    }
}
