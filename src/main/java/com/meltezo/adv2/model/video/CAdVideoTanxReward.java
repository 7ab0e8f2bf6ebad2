/*
 * Wraps an ITanxRewardExpressAd. The static load delivers the ad, which is stored and reported;
 * showAd attaches the reward listener and plays the ad. The ad's own isShown gives single use, and
 * only a valid reward arrival is granted.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * Tanx激励视频
 */
public class CAdVideoTanxReward extends CAdVideoBase<ITanxRewardExpressAd> {

    public CAdVideoTanxReward(BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        super(null, config, adCallBack);
    }

    @Override
    public int getAdType() { return config.getAdType(); }

    @Override
    public int getRenderType() { return 1; }

    /**
     * No local shown flag: once the ad reports itself shown, it is no longer valid.
     */
    @Override
    public boolean isAdEntityValid() { return adEntity != null && !adEntity.isShown(); }

    @Override
    public void loadAd() {
        // adEntity stays null until onLoaded, so validity is false while loading or after an
        // error.
        ITanxRewardExpressAd.load(config.getPosId(), new ITanxRewardExpressAd.OnLoadListener() {
            @Override
            public void onLoaded(ITanxRewardExpressAd ad) {
                adEntity = ad;
                adCallBackBase.onAdLoad(CAdVideoTanxReward.this);
            }

            @Override
            public void onError(String error) {
                adCallBackBase.onAdFail("AdType tanx onAdFail:" + config.getAdType() + "@msg:" + error);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The listener is set before the show call so the exposure is not missed.
        adEntity.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onAdShow() { videoShow(); }

            @Override
            public void onAdClicked() { videoClick(); }

            @Override
            public void onVideoComplete() { rewardVideoAdListener.onVideoComplete(); }

            @Override
            public void onRewardArrived(boolean isRewardValid) {
                // An arrival marked invalid sends nothing to the caller.
                if (isRewardValid) videoReward();
            }

            @Override
            public void onAdClose() { videoClose(); }
        });
        adEntity.showAd(activity);
    }
}
