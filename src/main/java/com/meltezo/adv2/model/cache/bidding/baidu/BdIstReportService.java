/*
 * Sends a "bdIstRpt" hit carrying the ad type and coefficient eCPM, only when the insert ad's type
 * marks it as Baidu.
 */
package com.meltezo.adv2.model.cache.bidding.baidu;

import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.cache.bidding.insert.InsertUtils;
import com.meltezo.base.sdk.ad.api.CAdData;

/**
 * Reports a delivered Baidu insert ad.
 */
public class BdIstReportService {

    public static void istBdRpt(CAdData data) {
        // The int type is turned into a string so it can be matched against the Baidu type
        // prefixes.
        if (!InsertUtils.isBD(String.valueOf(data.getAdType()))) return;
        MidHitProperty.hit("AdData").put("ad_action", "bdIstRpt").put("ad_type", data.getAdType())
                .put("extend1", data.getConfig().getCoefEcpm()).send();
    }
}
