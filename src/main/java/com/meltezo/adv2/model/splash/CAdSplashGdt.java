/*
 * Loads a GDT splash ad in two steps. load creates the SplashAD with a listener and fetches
 * without showing, and the listener answers the callback once with the loaded ad or a failure.
 * renderSplash later shows the fetched ad in the given container. Exposure, click and dismiss
 * events each record a hit and are forwarded to the splash listener when one is set.
 */
package com.meltezo.adv2.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇开屏
 */
public class CAdSplashGdt extends CAdSplashBase<SplashAD> {

    public CAdSplashGdt(BaseAdRequestConfig config) {
        // No activity is given to the base class; load receives it instead.
        super(null, config);
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    public void load(Activity activity, AdCallBack<CAdSplashData> callBack) {
        SplashAD ad = new SplashAD(activity, config.getPosId(), new SplashAD.Listener() {
            @Override
            public void onNoAD(AdError error) {
                // A failed fetch records req_fail and passes the GDT error message and code to the
                // callback.
                hit("req_fail", false);
                callBack.onAdFail("AdType gdt splash:" + config.getAdType() + "@msg:" + error.getErrorMsg() + " code:" + error.getErrorCode());
            }

            @Override
            public void onADLoaded() {
                hit("req_success_sdk", true);
                callBack.onAdLoad(CAdSplashGdt.this);
            }

            @Override
            public void onADExposure() {
                hit("exposure", true);
                // The splash listener is checked for null on every event, since it may not be set
                // when the event fires.
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                hit("click", true);
                if (splashAdListener != null) splashAdListener.onAdClick(null);
            }

            @Override
            public void onADDismissed() {
                // A dismiss only forwards the close and records no hit.
                if (splashAdListener != null) splashAdListener.onAdClose();
            }
        });
        // The ad is stored before fetching, so renderSplash can use it once onADLoaded has
        // reported the load.
        adEntity = ad;
        ad.fetchAdOnly();
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        // This must run after a successful load, because showAd draws the ad that was already
        // fetched.
        adEntity.showAd(container);
    }
}
