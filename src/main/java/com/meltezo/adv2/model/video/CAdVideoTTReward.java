/*
 * Wraps a TT reward video ad. loadAd requests a vertical ad for the config's slot and reports it
 * as soon as the ad object arrives. showAd marks the object used, attaches the interaction
 * listener and plays the ad. Events map onto the base handlers, and the reward is granted only on
 * a verified reward.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 穿山甲激励视频
 */
public class CAdVideoTTReward extends CAdVideoBase<TTRewardVideoAd> {

    private final Activity activity;
    /**
     * Set by showAd, which makes isAdEntityValid false from then on.
     */
    private boolean shown;

    public CAdVideoTTReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
        this.activity = activity;
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && !shown; }

    @Override
    public void loadAd() {
        // Orientation is fixed to vertical here.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(config.getPosId())
                .setOrientation(TTAdConstant.VERTICAL)
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                adCallBackBase.onAdFail("AdType tt onAdFail:" + config.getAdType() + "@msg:" + message + " code:" + code);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                adEntity = ad;
                adCallBackBase.onAdLoad(CAdVideoTTReward.this);
            }

            // Cache callbacks are ignored, so the load is reported before the video is cached.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        shown = true;
        // Requires a successful load; the listener is set before the show call so no early event
        // is missed.
        adEntity.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() { videoShow(); }

            @Override
            public void onAdVideoBarClick() { videoClick(); }

            @Override
            public void onAdClose() { videoClose(); }

            // Completion is only forwarded; it does not grant the reward.
            @Override
            public void onVideoComplete() { rewardVideoAdListener.onVideoComplete(); }

            // Video errors are not forwarded to the caller.
            @Override
            public void onVideoError() { }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Reward amount, name and error fields are ignored; only the verify flag counts.
                if (rewardVerify) videoReward();
            }

            @Override
            public void onSkippedVideo() { rewardVideoAdListener.onSkipped(); }
        });
        adEntity.showRewardVideoAd(activity);
    }
}
