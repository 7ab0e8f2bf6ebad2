/*
 * Wraps GDT's UnifiedInterstitialAD in the CAdBase shape. The constructor creates the ad with a
 * listener and starts loadAD. The listener turns no-ad into callback.onAdFail with the SDK's
 * message and code, and a receive into callback.onAdLoad with this object. Exposure and close
 * become eventListener calls and hits. renderScreen shows the ad only after the loaded flag is
 * set.
 */
package com.meltezo.adv2.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adv2.helper.ALog;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Interstitial ad from the GDT SDK, shown full screen. Building an instance starts the request at
 * once, and the result is delivered through the callback.
 */
public class CAdDataGdtInteraction extends CAdBase<UnifiedInterstitialAD> {

    /**
     * Set only in onADReceive; renderScreen checks it, so calling show on an unloaded ad is
     * avoided.
     */
    private boolean loaded;

    public CAdDataGdtInteraction(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callback) {
        super(null, config);
        ALog.d("adSdk **** 请求广点通插屏广告 adType:" + config.getAdType() + "  posId:" + config.getPosId());
        adEntity = new UnifiedInterstitialAD(activity, config.getPosId(), new UnifiedInterstitialAD.Listener() {
            @Override
            public void onNoAD(AdError error) {
                // The error text joins ad type, the SDK message and its code, so the caller can
                // tell which network failed.
                callback.onAdFail("AdType:" + config.getAdType() + "  msg:" + error.getErrorMsg() + " code:" + error.getErrorCode());
            }

            @Override
            public void onADReceive() {
                loaded = true;
                callback.onAdLoad(CAdDataGdtInteraction.this);
            }

            @Override
            public void onADExposure() {
                eventListener.onAdShow();
                // The show hit is tagged "gdt" and carries the current time in milliseconds, an @
                // and the posId.
                hitShow("gdt", System.currentTimeMillis() + "@" + config.getPosId());
            }

            @Override
            public void onADClosed() {
                // The close hit is sent before the listener is told, so it still goes out if the
                // listener throws.
                hit("close", false);
                eventListener.onAdClose();
            }
        });
        adEntity.loadAD();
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
        // Unlike the Baidu variant, show here takes the activity to present on.
        adEntity.show(activity);
    }
}
