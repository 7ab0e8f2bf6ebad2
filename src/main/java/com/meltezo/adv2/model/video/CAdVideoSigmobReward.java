/*
 * Wraps a WindRewardVideoAd for the config's slot. loadAd builds a new ad, attaches one listener
 * for both load and playback events, and starts loading. On play start the exposure is counted
 * first, and then the ad's creative details are handed to a report task on the thread pool.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.meltezo.adv2.utils.AdThreadUtils;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.Map;

/**
 * Sigmob激励视频; on show its creative is reported (CAdVideoSigmobRewardSigInfoTask).
 */
public class CAdVideoSigmobReward extends CAdVideoBase<WindRewardVideoAd> {

    /**
     * Taken from the creative info when a load succeeds; it is null until then.
     */
    String jst;

    public CAdVideoSigmobReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    @Override
    public boolean isAdEntityValid() { return adEntity != null && adEntity.isReady(); }

    @Override
    public void loadAd() {
        adEntity = new WindRewardVideoAd(config.getPosId());
        adEntity.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // Read before onAdLoad is called, so it is set by the time the caller sees the
                // load.
                jst = adEntity.getCreativeInfo().get("jst");
                adCallBackBase.onAdLoad(CAdVideoSigmobReward.this);
            }

            @Override
            public void onRewardAdLoadError(String error, String placementId) {
                adCallBackBase.onAdFail("AdType sigmob onAdFail:" + config.getAdType() + "@msg:" + error);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                // videoShow runs first because it sets the hitId that the report task receives.
                videoShow();
                Map<String, String> info = adEntity.getCreativeInfo();
                // Runs on the cached pool, off the callback thread; keys missing from the creative
                // map reach the task as null.
                AdThreadUtils.runOnThreadPool(new CAdVideoSigmobRewardSigInfoTask(CAdVideoSigmobReward.this, config, hitId,
                        info.get("video_url"), info.get("landing_page"), info.get("icon_url"), info.get("app_name"), info.get("company_name")));
            }

            @Override
            public void onRewardAdClicked(String placementId) { videoClick(); }

            @Override
            public void onRewardAdPlayEnd(String placementId) { rewardVideoAdListener.onVideoComplete(); }

            @Override
            public void onRewardAdRewarded(boolean rewarded, String placementId) {
                // The reward is granted only when the SDK marks it rewarded.
                if (rewarded) videoReward();
            }

            @Override
            public void onRewardAdClosed(String placementId) { videoClose(); }
        });
        adEntity.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.show(activity);
    }
}
