/*
 * Wraps an ATRewardVideoAd for the config's slot. loadAd builds the ad on the application context,
 * attaches one listener for load and playback events, and starts loading. showAd plays it on the
 * given activity. Validity asks the ad's status whether it is ready, so no local flag is kept.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * Taku激励视频
 */
public class CAdVideoTakuReward extends CAdVideoBase<ATRewardVideoAd> {

    public CAdVideoTakuReward(BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    /**
     * Status is checked on each call, so a played or expired ad reports not ready.
     */
    @Override
    public boolean isAdEntityValid() { return adEntity != null && adEntity.checkAdStatus().isReady(); }

    @Override
    public void loadAd() {
        // A new ad object per load, tied to the application rather than to an activity.
        adEntity = new ATRewardVideoAd(AdSdkV2.instance().getApplication(), config.getPosId());
        adEntity.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() { adCallBackBase.onAdLoad(CAdVideoTakuReward.this); }

            @Override
            public void onRewardedVideoAdFailed(String error) {
                adCallBackBase.onAdFail("AdType taku onAdFail:" + config.getAdType() + "@msg:" + error);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) { videoShow(); }

            // Play end only forwards completion; onReward grants the reward.
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) { rewardVideoAdListener.onVideoComplete(); }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) { videoClick(); }

            @Override
            public void onReward(ATAdInfo info) { videoReward(); }

            // Close also cancels the reward tip through the base handler.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) { videoClose(); }
        });
        adEntity.load();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.show(activity);
    }
}
