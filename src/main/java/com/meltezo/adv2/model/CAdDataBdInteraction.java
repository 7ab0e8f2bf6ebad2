/*
 * Wraps Baidu's ExpressInterstitialAd in the CAdBase shape. The constructor creates the ad with a
 * listener and loads it. The listener turns no-ad into callback.onAdFail and a load into
 * callback.onAdLoad with this object, and later turns exposure and close into eventListener calls
 * and hits. renderScreen shows the ad only once the loaded flag is set.
 */
package com.meltezo.adv2.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Interstitial ad from the Baidu SDK, shown full screen. Building an instance starts the request at
 * once, and the result is delivered through the callback.
 */
public class CAdDataBdInteraction extends CAdBase<ExpressInterstitialAd> {

    /**
     * Set only in onADLoaded; a renderScreen call before that reports a render failure instead of
     * calling show.
     */
    private boolean loaded;

    public CAdDataBdInteraction(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callback) {
        // No backing entity is passed to the base class; adEntity is assigned just below.
        super(null, config);
        ALog.d("adSdk **** 请求百度插屏广告 adType:" + config.getAdType() + "  posId:" + config.getPosId());
        adEntity = new ExpressInterstitialAd(activity, config.getPosId(), new ExpressInterstitialAd.Listener() {
            @Override
            public void onNoAd(int code, String msg) {
                callback.onAdFail("AdType:" + config.getAdType() + "  msg:" + msg + " code:" + code);
            }

            @Override
            public void onADLoaded() {
                loaded = true;
                callback.onAdLoad(CAdDataBdInteraction.this);
            }

            @Override
            public void onADExposed() {
                // eventListener is used without a null check, so it has to be set before the ad is
                // shown.
                eventListener.onAdShow();
                // The show hit carries the current time in milliseconds, an @ and the posId.
                hitShow("bd", System.currentTimeMillis() + "@" + config.getPosId());
            }

            @Override
            public void onAdClose() {
                hit("close", false);
                eventListener.onAdClose();
            }
        });
        adEntity.load();
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public InteractionType getInteractionType() {
        return null;
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clicks, List<View> creatives) { }

    @Override
    public void renderScreen(Activity activity) {
        if (!loaded) {
            eventListener.onRenderFail();
            return;
        }
        // show is only reached after a successful load, because of the check above.
        adEntity.show();
    }
}
