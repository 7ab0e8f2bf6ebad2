package com.vivo.ad;

import android.content.Context;

import com.vivo.mobilead.base.BidInfo;
import com.vivo.mobilead.nativead.NativeAdParams;

/**
 * Base of the native ad loaders: the request parameters, bid info and request id of one load.
 */
public abstract class BaseAd {
    protected final Context context;
    protected final NativeAdParams adParams;
    /**
     * bidInfo and requestId are null until their setters are called.
     */
    protected BidInfo bidInfo;
    protected String requestId;

    public BaseAd(Context context, NativeAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /**
     * Each loader supplies its own ad type.
     */
    protected abstract String getAdType();

    public void setBidInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
