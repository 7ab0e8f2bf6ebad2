/*
 * Overwrites an insert ad's eCPM with the bid price its network reports, converted from fen to
 * yuan and rounded to four places. TT is read from the media extra map. KS, Baidu and GDT go
 * through setFen, which skips values that are not positive. An ad of an unexpected class keeps its
 * existing eCPM.
 */
package com.meltezo.adv2.model.cache.bidding.insert;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.adv2.model.cache.bidding.DoubleUtil;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;

/**
 * The bid price (fen) of a loaded insert ad becomes its eCPM (yuan).
 */
public class InsertRealPrice {

    public static void setTTRealPrice(CAdData data) {
        if (!(data.getAdEntity() instanceof TTFullScreenVideoAd)) return;
        Map<String, Object> extra = ((TTFullScreenVideoAd) data.getAdEntity()).getMediaExtraInfo();
        Object price = extra == null ? null : extra.get("price");
        // Only a Number under "price" is used: 850 fen gives 8.5 yuan, while a missing map or key
        // leaves the eCPM as it was.
        if (price instanceof Number) data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((Number) price).doubleValue() / 100));
    }

    public static void setkSRealPrice(CAdData data) {
        if (data.getAdEntity() instanceof KsRewardVideoAd) setFen(data, ((KsRewardVideoAd) data.getAdEntity()).getECPM());
    }

    public static void setBDRealPrice(CAdData data) {
        if (data.getAdEntity() instanceof ExpressInterstitialAd) setFen(data, ((ExpressInterstitialAd) data.getAdEntity()).getECPM());
    }

    public static void setGDTRealPrice(CAdData data) {
        if (data.getAdEntity() instanceof UnifiedInterstitialAD) setFen(data, ((UnifiedInterstitialAD) data.getAdEntity()).getECPM());
    }

    private static void setFen(CAdData data, int fen) {
        // A price of zero or below is ignored, so the previous eCPM stays. Dividing by 100.0 keeps
        // the fraction: 1234 gives 12.34.
        if (fen > 0) data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(fen / 100.0));
    }
}
