/*
 * Full-screen form of the KsRewardVideoAd wrapper: the constructor sets fullScreen, which loadAd
 * passes to the SDK.
 */
package com.meltezo.adv2.model.video;

import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * 快手全屏视频
 */
public class CAdVideoKsFull extends CAdVideoKsReward {

    public CAdVideoKsFull(BaseAdRequestConfig config, boolean horizontal, AdCallBack<CAdVideoData> adCallBack) {
        super(config, adCallBack);
        this.fullScreen = true;
    }
}
