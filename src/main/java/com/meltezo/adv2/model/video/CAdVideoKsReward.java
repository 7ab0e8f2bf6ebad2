/*
 * Loads a KsRewardVideoAd for the config's slot and, on show, maps its interaction events onto the
 * base handlers. The SDK's own isAdEnable decides whether a loaded ad can still be shown.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 快手激励视频 (and, with fullScreen, the full-screen video of CAdVideoKsFull)
 */
public class CAdVideoKsReward extends CAdVideoBase<KsRewardVideoAd> {

    /**
     * False for the reward form; a subclass sets it in its constructor, before loadAd reads it.
     */
    protected boolean fullScreen;

    public CAdVideoKsReward(BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && adEntity.isAdEnable(); }

    @Override
    public void loadAd() {
        // adEntity stays null until onLoaded, so validity is false while a load is pending or has
        // failed.
        KsRewardVideoAd.load(config.getPosId(), fullScreen, new KsRewardVideoAd.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                adCallBackBase.onAdFail("AdType ks onAdFail:" + config.getAdType() + "@msg:" + msg + " code:" + code);
            }

            @Override
            public void onLoaded(KsRewardVideoAd ad) {
                adEntity = ad;
                adCallBackBase.onAdLoad(CAdVideoKsReward.this);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The listener is attached at show time, so events from this show reach the base handlers.
        adEntity.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() { videoClick(); }

            @Override
            public void onPageDismiss() { videoClose(); }

            @Override
            public void onVideoPlayStart() { videoShow(); }

            // Play end only forwards completion; the reward comes from onRewardVerify.
            @Override
            public void onVideoPlayEnd() { rewardVideoAdListener.onVideoComplete(); }

            @Override
            public void onRewardVerify() { videoReward(); }
        });
        adEntity.showRewardVideoAd(activity);
    }
}
