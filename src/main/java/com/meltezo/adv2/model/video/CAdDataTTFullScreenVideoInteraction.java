/*
 * Wraps one TT full-screen video ad as a reward-video object. loadAd asks TTAdSdk for an ad in the
 * chosen orientation and reports the result through the base load callback. When the remote
 * config's isReatMove is 1, an ad whose request id was already seen for this slot is rejected as a
 * repeat. showAd attaches the interaction listener, which routes playback events into
 * CAdVideoBase's videoShow, videoClick, videoClose and videoReward, and then plays the ad.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.tt.TTAdListService;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 穿山甲全屏视频, as a video ad (the insert form is CAdDataTTInteraction).
 */
public class CAdDataTTFullScreenVideoInteraction extends CAdVideoBase<TTFullScreenVideoAd> {

    private final Activity activity;
    private final boolean horizontal;
    /**
     * Set at the start of showAd, so isAdEntityValid turns false before playback and this object
     * is not offered again.
     */
    private boolean shown;

    public CAdDataTTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, boolean horizontal, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
        this.activity = activity;
        this.horizontal = horizontal;
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && !shown; }

    @Override
    public void loadAd() {
        // Each load builds its loader from the construction-time activity; the activity passed to
        // showAd is used only for display.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(config.getPosId())
                .setOrientation(horizontal ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                .build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                adCallBackBase.onAdFail("AdType:" + config.getAdType() + "  msg:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The repeat check runs only when the flag is 1, and it records the request id
                // itself, so the first delivery passes and later ones fail.
                if (AdConfigData.getInstance().getConfig().isReatMove.intValue() == 1 && TTAdListService.isTTRepeat(ad, config)) {
                    adCallBackBase.onAdFail("AdType:" + config.getAdType() + "  msg:TTFullScreenVideoAd repeat");
                    return;
                }
                adEntity = ad;
                adCallBackBase.onAdLoad(CAdDataTTFullScreenVideoInteraction.this);
            }

            // Cache callbacks are ignored: the load is reported as soon as the ad object arrives.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        shown = true;
        // Needs a loaded ad, because only a successful load sets adEntity; the base
        // showAd(Activity, AdCallBack) fails through its callback instead when it is null.
        adEntity.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() { videoShow(); }

            @Override
            public void onAdVideoBarClick() { videoClick(); }

            @Override
            public void onAdClose() { videoClose(); }

            @Override
            public void onVideoComplete() {
                // Completion is forwarded and then granted as the reward; a skip only reports
                // onSkipped.
                rewardVideoAdListener.onVideoComplete();
                videoReward();
            }

            @Override
            public void onSkippedVideo() { rewardVideoAdListener.onSkipped(); }
        });
        adEntity.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }
}
