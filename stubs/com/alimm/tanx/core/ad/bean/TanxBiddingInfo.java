// Stand-in for the Tanx ad SDK bidding info (com.alimm.tanx.core.ad.bean.TanxBiddingInfo).
package com.alimm.tanx.core.ad.bean;

public class TanxBiddingInfo {
    private final long adPrice;

    public TanxBiddingInfo(long adPrice) {
        this.adPrice = adPrice;
    }

    public long getAdPrice() {
        return adPrice;
    }
}
