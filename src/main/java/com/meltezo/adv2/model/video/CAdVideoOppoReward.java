/*
 * Wraps the SDK's RewardVideoAd. loadAd builds the ad with its listener and starts loading, and
 * showAd plays it; the SDK's isReady decides validity. All playback events go through the base
 * handlers.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * OPPO激励视频
 */
public class CAdVideoOppoReward extends CAdVideoBase<RewardVideoAd> {

    private final Activity activity;

    public CAdVideoOppoReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
        this.activity = activity;
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && adEntity.isReady(); }

    @Override
    public void loadAd() {
        // The ad object is stored before loading, so adEntity is non-null even while loading or
        // after a failure; isReady guards those cases.
        adEntity = new RewardVideoAd(activity, config.getPosId(), new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() { adCallBackBase.onAdLoad(CAdVideoOppoReward.this); }

            @Override
            public void onAdFailed(int code, String msg) {
                adCallBackBase.onAdFail("AdType oppo onAdFail:" + config.getAdType() + "@msg:" + msg + " code:" + code);
            }

            @Override
            public void onAdClick(long currentPosition) { videoClick(); }

            @Override
            public void onVideoPlayStart() { videoShow(); }

            // Completion is only forwarded; the reward comes from onReward.
            @Override
            public void onVideoPlayComplete() { rewardVideoAdListener.onVideoComplete(); }

            @Override
            public void onReward(Object... data) { videoReward(); }

            @Override
            public void onVideoPlayClose(long currentPosition) { videoClose(); }
        });
        adEntity.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Shows on the activity the ad was built with at load; the parameter is not passed on.
        adEntity.showAd();
    }
}
