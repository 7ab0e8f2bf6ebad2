/*
 * Contract for loading each ad format, where results arrive through an AdCallBack typed to that
 * format's data class instead of being returned.
 */
package com.meltezo.base.sdk.ad.api;

import android.app.Activity;

import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

public interface IAdLoader {

    /**
     * The return type is a boxed Double, so an implementation may return null, while MixAdLoader
     * returns 0.0 when it has no agent.
     */
    Double getMaxECpm();

    /**
     * Only splash loading takes an Activity, and the other formats get none at load time.
     */
    void loadSplash(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdSplashData> cAdCallBack);

    void loadInsertAd(BaseAdRequestConfig config, AdCallBack<CAdData> cAdCallBack);

    /**
     * 直接加载视频广告
     */
    void loadVideo(BaseAdRequestConfig config, AdCallBack<CAdVideoData> cAdCallBack);

    /**
     * @param config1      插屏广告配置
     * @param cAdCallBack1 插屏广告回调
     * @param config2      激励视频配置
     * @param cAdCallBack2 激励视频回调
     */
    void loadVideoWithInsertAd(BaseAdRequestConfig config1, AdCallBack<CAdData> cAdCallBack1, BaseAdRequestConfig config2, AdCallBack<CAdVideoData> cAdCallBack2);
}
