/*
 * Base for native ad loaders: stores the listener given at construction, reports ad type "4" to
 * BaseAd, and leaves loading to subclasses.
 */
package com.vivo.ad.nativeview;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class AbstractNativeAd extends BaseAd {

    public AbstractNativeAd(Context context, NativeAdParams nativeAdParams, NativeAdListener listener) {
        super(context, nativeAdParams);
        this.listener = listener;
    }

    protected NativeAdListener listener;

    @Override
    protected String getAdType() {
        return "4";
    }

    /**
     * Called with the ad list passed to NativeAdController.dispatchAds.
     */
    public abstract void onAdsLoaded(List<AdData> ads);

    public abstract void load();

}
