/*
 * Loads a Kuaishou splash ad and shows it on request. load answers the callback once, on error or
 * on a loaded ad, and stores the ad only on success. renderSplash asks that ad for its view, with
 * an interaction listener, and adds the view to the container. Show, click and end events record
 * hits where set and are forwarded to the splash listener if there is one.
 */
package com.meltezo.adv2.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 快手开屏
 */
public class CAdSplashKs extends CAdSplashBase<KsSplashScreenAd> {

    public CAdSplashKs(BaseAdRequestConfig config) {
        super(null, config);
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    public void load(Activity activity, AdCallBack<CAdSplashData> callBack) {
        // The request uses only the position id, and the activity argument is not used here.
        KsSplashScreenAd.load(config.getPosId(), new KsSplashScreenAd.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                hit("req_fail", false);
                callBack.onAdFail("AdType ks splash:" + config.getAdType() + "@msg:" + msg + " code:" + code);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The ad is kept only on success. After a failure, adEntity stays unset, so
                // renderSplash must follow onAdLoad.
                adEntity = ad;
                hit("req_success_sdk", true);
                callBack.onAdLoad(CAdSplashKs.this);
            }
        });
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        // The view is built with the listener attached, so show and click events from this view
        // reach the hits and the splash listener.
        container.addView(adEntity.getView(activity, new KsSplashScreenAd.InteractionListener() {
            @Override
            public void onAdShowStart() {
                hit("exposure", true);
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                hit("click", true);
                if (splashAdListener != null) splashAdListener.onAdClick(null);
            }

            @Override
            public void onAdShowEnd() {
                // The end of showing is reported as a close, with no hit recorded.
                if (splashAdListener != null) splashAdListener.onAdClose();
            }
        }));
    }
}
