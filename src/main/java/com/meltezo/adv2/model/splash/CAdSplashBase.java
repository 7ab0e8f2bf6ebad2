/*
 * Wraps one loaded splash ad entity with its request config and reports analytics events for it. A
 * subclass supplies the platform-specific behaviour. The listener, the cache flag and the load
 * time are set from outside after construction, and hit reads them. An exposure event sends a
 * detailed SdkHit with load timing and also sends two AdData property events. Every other event
 * sends the shorter SdkHit form.
 */
package com.meltezo.adv2.model.splash;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.hit.SdkHit;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.callback.SplashAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

public abstract class CAdSplashBase<T> extends CAdSplashData<T> {
    protected T adEntity;
    protected BaseAdRequestConfig config;
    //抓取时间
    protected long loadTime;

    private boolean isCache;//是否是缓存广告

    /**
     * Stamped once at construction, so getCreateTime reflects when the ad was wrapped, not the
     * load time passed to setLoadTime.
     */
    private long createTime=System.currentTimeMillis();

    public CAdSplashBase(T adEntity, BaseAdRequestConfig config) {
        this.adEntity = adEntity;
        this.config = config;
    }


    protected SplashAdListener splashAdListener;

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * 获取到的广告信息
     *
     * @return 广告实体
     */
    @Override
    public T getAdEntity() {
        return adEntity;
    }

    /**
     * For an exposure, the elapsed argument is now minus loadTime, so setLoadTime must be called
     * first. If loadTime is still 0, the value equals the current epoch millis.
     */
    protected void hit(String eventName, boolean result) {
        //打点使用的实际的广告类型
        int hitType = config.getAdType();
        if ("exposure".equals(eventName)) {
            SdkHit.hit(eventName, config.getPosId(), config.getAdid(),
                    config.getAdPage(), config.getHitAdPostion(), result,
                    config.isDefaultAd(), config.isGoldPosition(), hitType,//adctype
                    System.currentTimeMillis() - loadTime, loadTime,
                    AdSdkV2.isFirstExposure_splash
                    );

            com.meltezo.adv2.mid.hit.MidHitProperty.hit("AdData")
                    .put("getOriginalEcpm:extend1",
                        getConfig().getOriginalEcpm()
                            + "|getCoef:"+getConfig().getCoef()+"|getCoefEcpm:"
                            + getConfig().getCoefEcpm()).send();
            // Tells whether the exposed splash came from the cache or straight from the SDK, based
            // on the flag set through setCache.
            if(isCache){
                com.meltezo.adv2.mid.hit.MidHitProperty.hit("AdData")
                        .put("ad_action","splash_exposure_ad_from_cache").send();
            }else{
                com.meltezo.adv2.mid.hit.MidHitProperty.hit("AdData")
                        .put("ad_action","splash_exposure_ad_from_SDK").send();
            }
            // Cleared after the first exposure hit, so later splash exposures report false unless
            // the static flag is set back to true.
            AdSdkV2.isFirstExposure_splash=false;
        } else {
            SdkHit.hit(eventName, config.getPosId(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), result,
                    config.isDefaultAd(), config.isGoldPosition(), hitType
            );
        }

    }

    @Override
    public BaseAdRequestConfig getConfig() {
        return config;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setCache(boolean isCache) {
        this.isCache=isCache;
    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    @Override
    public void setLoadTime(long loadTime) {
        this.loadTime=loadTime;
    }


}
