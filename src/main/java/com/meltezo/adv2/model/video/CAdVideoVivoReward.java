/*
 * Wraps the plugin's RewardVideoAdWrapper. loadAd builds the ad with the slot and floor price and
 * a listener for load and playback events, and adds a media listener that only forwards
 * completion. The ready flag is set when the SDK reports the ad ready and cleared when showAd
 * runs, so each loaded ad is offered once.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;
import android.content.Context;

import com.galbetec.plugin.RewardVideoAdWrapper;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * vivo激励视频: the ad SDK's reward video, loaded through its plugin host for the config's slot
 * (the media id is the one the SDK was started with), at no less than the floor price (fen).
 */
public class CAdVideoVivoReward extends CAdVideoBase<RewardVideoAdWrapper> {

    private final Activity activity;
    private final int floorPrice;
    /**
     * True only between onAdReady and the next showAd.
     */
    private boolean ready;

    public CAdVideoVivoReward(Activity activity, BaseAdRequestConfig config, int floorPrice, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
        this.activity = activity;
        this.floorPrice = floorPrice;
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && ready; }

    @Override
    public void loadAd() {
        // A null activity falls back to the application context.
        Context context = activity != null ? activity : AdSdkV2.instance().getApplication();
        // The floor price goes into the request parameters as given.
        adEntity = new RewardVideoAdWrapper(context, new AdParams(config.getPosId()).setFloorPrice(floorPrice), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                ready = true;
                adCallBackBase.onAdLoad(CAdVideoVivoReward.this);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adCallBackBase.onAdFail("AdType vivo onAdFail:" + config.getAdType() + "@msg:" + error.getErrorMsg() + " code:" + error.getCode());
            }

            @Override
            public void onAdShow() {
                videoShow(); // counts the exposure and, as on a GDT exposure, refills the caches
            }

            @Override
            public void onAdClick() { videoClick(); }

            @Override
            public void onRewardVerify() { videoReward(); }

            @Override
            public void onAdClose() { videoClose(); }
        });
        // Completion arrives through the media listener, separate from the reward callback.
        adEntity.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCompletion() { rewardVideoAdListener.onVideoComplete(); }
        });
        adEntity.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Cleared before showing, so the ad is invalid even if the show fails.
        ready = false;
        adEntity.showAd(activity);
    }
}
