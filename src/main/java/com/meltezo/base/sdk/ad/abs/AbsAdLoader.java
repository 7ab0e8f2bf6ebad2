/*
 * Gives concrete loaders a default for the combined request: only the reward video is loaded, with
 * config2 and cAdCallBack2. config1 and cAdCallBack1 are ignored, so that callback is never
 * called.
 */
package com.meltezo.base.sdk.ad.abs;

import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.api.IAdLoader;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

public abstract class AbsAdLoader implements IAdLoader {

    /**
     * 默认只加载激励视频，忽略插屏请求
     */
    @Override
    public void loadVideoWithInsertAd(BaseAdRequestConfig config1, AdCallBack<CAdData> cAdCallBack1, BaseAdRequestConfig config2, AdCallBack<CAdVideoData> cAdCallBack2) {
        loadVideo(config2, cAdCallBack2);
    }
}
