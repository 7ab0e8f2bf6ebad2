package com.meltezo.adv2.model.cache.bidding.insert;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adv2.model.cache.bidding.DoubleUtil;
import com.meltezo.base.sdk.ad.api.CAdData;

import java.util.Map;

/**
 * The bid price (fen) of a loaded insert ad becomes its eCPM (yuan). Only TT inserts load in
 * this part; the other networks keep their configured eCPM.
 */
public class InsertRealPrice {

    public static void setTTRealPrice(CAdData data) {
        if (!(data.getAdEntity() instanceof TTFullScreenVideoAd)) return;
        Map<String, Object> extra = ((TTFullScreenVideoAd) data.getAdEntity()).getMediaExtraInfo();
        Object price = extra == null ? null : extra.get("price");
        if (price instanceof Number) data.getConfig().setEcpm(DoubleUtil.getDoubleByFour(((Number) price).doubleValue() / 100));
    }

    public static void setkSRealPrice(CAdData data) {
    }

    public static void setBDRealPrice(CAdData data) {
    }

    public static void setGDTRealPrice(CAdData data) {
    }
}
