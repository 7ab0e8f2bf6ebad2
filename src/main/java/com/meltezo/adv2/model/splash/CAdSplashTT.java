/*
 * Loads a Pangle (TT) splash ad through the TT ad manager and shows it later. load sends the
 * position id with a 3500 ms timeout, and the callback gets one answer: the loaded ad, an error,
 * or a timeout failure. renderSplash attaches an interaction listener before adding the splash
 * view to the container, so that show, click, skip and time-over events are caught. These events
 * record hits where set and are forwarded to the splash listener if there is one, with time-over
 * reported as a close.
 */
package com.meltezo.adv2.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 穿山甲开屏
 */
public class CAdSplashTT extends CAdSplashBase<TTSplashAd> {

    /**
     * This timeout, in milliseconds, is passed as the last argument of loadSplashAd.
     */
    private static final int TIMEOUT_MS = 3500;

    public CAdSplashTT(BaseAdRequestConfig config) {
        super(null, config);
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    public void load(Activity activity, AdCallBack<CAdSplashData> callBack) {
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                .setCodeId(config.getPosId())
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only an SDK error records req_fail. A timeout below reports a failure without a
                // hit.
                hit("req_fail", false);
                callBack.onAdFail("AdType tt splash:" + config.getAdType() + "@msg:" + message + " code:" + code);
            }

            @Override
            public void onTimeout() {
                callBack.onAdFail("AdType tt splash:" + config.getAdType() + " timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad is stored before the callback, so a caller that renders straight from
                // onAdLoad finds it set.
                adEntity = ad;
                hit("req_success_sdk", true);
                callBack.onAdLoad(CAdSplashTT.this);
            }
        }, TIMEOUT_MS);
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        // The listener is set before the view is added, so the show event raised when the view
        // appears is not missed.
        adEntity.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                hit("click", true);
                // TT passes the clicked view, and it is forwarded as is, while the other networks
                // pass null.
                if (splashAdListener != null) splashAdListener.onAdClick(view);
            }

            @Override
            public void onAdShow(View view, int type) {
                hit("exposure", true);
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onAdSkip() {
                // A skip gets its own hit and the listener's skip callback, separate from a close.
                hit("skip", true);
                if (splashAdListener != null) splashAdListener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                // Natural time-over is reported as a close, with no hit recorded.
                if (splashAdListener != null) splashAdListener.onAdClose();
            }
        });
        // This needs a loaded ad; before onSplashAdLoad, adEntity is unset.
        container.addView(adEntity.getSplashView(activity));
    }
}
