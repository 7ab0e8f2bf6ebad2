/*
 * Facade that builds one NativeAdImpl in its constructor and forwards loading, bid info, request
 * id and delivered ad lists to it.
 */
package com.vivo.ad.nativeview;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.base.BidInfo;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public class NativeAdController {

    private AbstractNativeAd adImpl;

    public NativeAdController(Context context, NativeAdParams nativeAdParams, NativeAdListener listener) {
        adImpl = new NativeAdImpl(context, nativeAdParams, listener);
    }

    public void loadAd() {
        adImpl.load();
    }

    public void setBidInfo(BidInfo bidInfo) {
        adImpl.setBidInfo(bidInfo);
    }

    public void setRequestId(String requestId) {
        adImpl.setRequestId(requestId);
    }

    /**
     * Hands an already obtained ad list to the implementation's onAdsLoaded without calling load.
     */
    public void dispatchAds(List<AdData> adDataList){
        adImpl.onAdsLoaded(adDataList);
    }
}
