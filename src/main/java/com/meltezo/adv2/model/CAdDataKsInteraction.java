/*
 * Loads a KS full-screen video through the static KsRewardVideoAd.load and serves it as an
 * interaction ad. adEntity stays null until onLoaded and so doubles as the loaded flag. The
 * interaction listener is attached only in renderScreen, right before showing. That listener turns
 * click, dismiss, play start and play end into hits and eventListener calls.
 */
package com.meltezo.adv2.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Full-screen video ad from the KS SDK, used as an interaction ad as CAdDataTTInteraction does for
 * TT. Building an instance starts the request at once, and the result is delivered through the
 * callback.
 */
public class CAdDataKsInteraction extends CAdBase<KsRewardVideoAd> {

    public CAdDataKsInteraction(BaseAdRequestConfig config, AdCallBack<CAdData> callback) {
        super(null, config);
        ALog.d("adSdk **** 请求快手全屏广告 adType:" + config.getAdType() + "  posId:" + config.getPosId());
        // The request starts in the constructor; the callback hears of the result only through
        // this listener.
        KsRewardVideoAd.load(config.getPosId(), true, new KsRewardVideoAd.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onAdFail("AdType:" + config.getAdType() + "  msg:" + msg + " code:" + code);
            }

            @Override
            public void onLoaded(KsRewardVideoAd ad) {
                // On error adEntity stays null, which renderScreen treats as not loaded.
                adEntity = ad;
                callback.onAdLoad(CAdDataKsInteraction.this);
            }
        });
    }

    @Override
    public int getMaterialType() {
        return 10003;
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
        // A render before the load finished, or after a failed load, ends here with onRenderFail.
        if (adEntity == null) {
            eventListener.onRenderFail();
            return;
        }
        // The listener is attached right before each show, so every event of that showing reaches
        // the current eventListener; a second renderScreen replaces it.
        adEntity.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                hit("click", false);
                eventListener.onAdClick(null);
                // isClick records on the shared CAdBase state that this ad was clicked.
                isClick = true;
            }

            @Override
            public void onPageDismiss() {
                hit("close", false);
                eventListener.onAdClose();
            }

            @Override
            public void onVideoPlayStart() {
                eventListener.onAdShow();
                // Play start counts as the exposure: the show hit is tagged "ks" and carries the
                // current time, an @ and the posId.
                hitShow("ks", System.currentTimeMillis() + "@" + config.getPosId());
            }

            @Override
            public void onVideoPlayEnd() {
                // The end of the video is reported as timeOver, not as close; close comes only
                // from onPageDismiss.
                eventListener.timeOver();
            }

            @Override
            public void onRewardVerify() { }
        });
        adEntity.showRewardVideoAd(activity);
    }
}
