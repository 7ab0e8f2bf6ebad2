/*
 * Sends a "bdVideoRpt" hit with the ad type and coefficient eCPM when a video ad is Baidu, and
 * sends nothing otherwise.
 */
package com.meltezo.adv2.model.cache.bidding.baidu;

import com.meltezo.adv2.AdSdkUtils;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.base.sdk.ad.api.CAdVideoData;

/**
 * Reports a delivered Baidu video ad.
 */
public class BdRspService {

    public static void reportToVideoBd(CAdVideoData data) {
        // The Baidu check is done by AdSdkUtils on the whole data object.
        if (!AdSdkUtils.isBD(data)) return;
        MidHitProperty.hit("AdData").put("ad_action", "bdVideoRpt").put("ad_type", data.getAdType())
                .put("extend1", data.getConfig().getCoefEcpm()).send();
    }
}
