/*
 * Abstract base for ad data objects that wrap a platform ad entity together with its request
 * config. It records creation and load timestamps, the cache origin and the reward flag, and owns
 * an AdEventListenerBase that subclasses feed with platform callbacks. That listener sends click,
 * exposure, skip, reward and close reports through MidHitService, timed from loadTime, and then
 * forwards each event to the listener set by setAdEventListener. Rendering, destroy and resume do
 * nothing here, so each ad format overrides them. closeForce marks the close as system-initiated
 * before it calls destroy.
 */
package com.meltezo.adv2.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.helper.RAMModels;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.utils.AdTypeGroupUtil;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.callback.AdEventListener;
import com.meltezo.base.sdk.ad.callback.DislikeListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.log.DLog;
import com.meltezo.base.sdk.log.DebugReport;

public abstract class CAdBase<T> extends CAdData<T> {
    /**
     * Fixed at construction from the wall clock, so it is always set, unlike loadTime, which
     * depends on setLoadTime being called.
     */
    private final long createTime;
    /**
     * 是否缓存加载
     */
    private boolean isCache;
    /**
     * Stays zero until setLoadTime is called. Every report sends the current time minus this value
     * as the elapsed milliseconds.
     */
    private long loadTime;
    /**
     * 是否当做激励视频处理
     */
    protected boolean asRewardVideoAd;
    /**
     * Set only by closeForce. In this class it is read only for the onAdClose log line.
     */
    protected boolean closeBySystem;
    protected DislikeListener dislikeListener;
    protected T adEntity;
    protected BaseAdRequestConfig config;
    protected boolean isClick;
    /**
     * Created in the constructor, so subclasses can route callbacks to it before any outer
     * listener is attached. Events that arrive before then are still reported but are not
     * forwarded.
     */
    protected final CAdBase<T>.AdEventListenerBase eventListener;

    public CAdBase(T t, BaseAdRequestConfig requestConfig) {
        this.createTime = System.currentTimeMillis();
        this.eventListener = new AdEventListenerBase();
        this.adEntity = t;
        this.config = requestConfig;
    }

    @Override
    public void setAdEventListener(AdEventListener listener) {
        // Replaces any earlier outer listener. Passing null stops forwarding, but reporting
        // continues.
        this.eventListener.setInnerAdEventListener(listener);
    }

    @Override
    public T getAdEntity() {
        return this.adEntity;
    }

    @Override
    public BaseAdRequestConfig getConfig() {
        return this.config;
    }

    @Override
    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    @Override
    public long getCreateTime() {
        return this.createTime;
    }

    @Override
    public boolean isCache() {
        return this.isCache;
    }

    @Override
    public void setCache(boolean cache) {
        this.isCache = cache;
    }

    /**
     * 具体广告的统计函数
     */
    protected void hit(String action) {
    }

    /**
     * 具体广告的统计函数
     */
    protected void hit(String action, boolean hasCache) {
        this.config.getAdType();
        // Only the "exposure" action has an effect here: it clears the global first-image-exposure
        // flag. Other actions do nothing in this base version.
        if ("exposure".equals(action)) {
            AdSdkV2.isFirstExposure_image = false;
        }

    }

    /**
     * 数据上报
     */
    protected void hitShow(String action, String no) {
        // Both arguments are ignored here. The method clears the first-video-exposure flag and
        // stores false under "isTtMDefault" in the shared RAMModels store.
        AdSdkV2.isFirstExposure_video = false;
        RAMModels.getInstance().putValue("isTtMDefault", false);
    }

    /**
     * 按缓存或SDK请求来源上报曝光
     */
    private void hitExposureFromCacheOrSDK() {
        // Groups 1, 2 and 3 select the banner, image and insert actions, and any other group sends
        // nothing. The cache flag picks the suffix: a cached group-2 ad sends
        // "image_exposure_ad_from_cache".
        int adTypeGroup = AdTypeGroupUtil.getAdTypeGroup(config.getAdType());
        if (isCache()) {
            //来自sdk缓存
            if (adTypeGroup == 1) {
                MidHitProperty.hit("AdData").put("ad_action", "banner_exposure_ad_from_cache").send();
            } else if (adTypeGroup == 2) {
                MidHitProperty.hit("AdData").put("ad_action", "image_exposure_ad_from_cache").send();
            } else if (adTypeGroup == 3) {
                MidHitProperty.hit("AdData").put("ad_action", "insert_exposure_ad_from_cache").send();
            }
        } else {
            //来自sdk请求
            if (adTypeGroup == 1) {
                MidHitProperty.hit("AdData").put("ad_action", "banner_exposure_ad_from_SDK").send();
            } else if (adTypeGroup == 2) {
                MidHitProperty.hit("AdData").put("ad_action", "image_exposure_ad_from_SDK").send();
            } else if (adTypeGroup == 3) {
                MidHitProperty.hit("AdData").put("ad_action", "insert_exposure_ad_from_SDK").send();
            }
        }
    }

    @Override
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * 是否当做激励视频处理
     */
    @Override
    public void setAsRewardVideoAd(boolean asRewardVideoAd) {
        this.asRewardVideoAd = asRewardVideoAd;
    }

    @Override
    public void closeForce() {
        // The flag is set before destroy so that a subclass's destroy, or a close callback it
        // triggers, can tell the close was forced.
        this.closeBySystem = true;
        this.destroy();
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public void renderDraw(ViewGroup group) {
    }

    @Override
    public void renderScreen(Activity activity) {
    }

    @Override
    public void renderTemplate(ViewGroup group) {
    }

    @Override
    public void resume() {
    }

    /**
     * This is an inner class, so each instance reads the enclosing ad's config, loadTime and
     * flags. Each handler reports first and forwards afterwards, so the outer listener always runs
     * after the report is sent.
     */
    public class AdEventListenerBase implements AdEventListener {
        private AdEventListener innerAdEventListener;
        /**
         * Prevents a close from being reported twice. It is cleared on each show and set by the
         * first close after that show.
         */
        private boolean afterClose;
        /**
         * Created at show time and passed with the reward report, which ties the reward to the
         * exposure that preceded it.
         */
        private String hitId;

        public AdEventListenerBase() {
        }

        private void setAfterClose(boolean afterClose) {
            DLog.d("set afterClose = " + afterClose);
            this.afterClose = afterClose;
        }

        public void setInnerAdEventListener(AdEventListener innerAdEventListener) {
            this.innerAdEventListener = innerAdEventListener;
        }

        @Override
        public void onAdClick(View view) {
            MidHitService.v2HitAdClick(CAdBase.this.config, CAdBase.this.getAdType(), System.currentTimeMillis() - CAdBase.this.loadTime, null);
            if (this.innerAdEventListener != null) {
                this.innerAdEventListener.onAdClick(view);
            }

        }

        /**
         * 曝光上报
         */
        @Override
        public void onAdShow() {
            AdSdkV2.isFirstExposure_image = false;
            this.setAfterClose(false);
            // A missing bid markup is reported as "default" rather than null.
            String bidadm = CAdBase.this.config.getBidAdm() != null ? CAdBase.this.config.getBidAdm() : "default";
            // Joins the current millis with the posId string. For example, millis 5000 and posId
            // "p1" give "5000p1".
            this.hitId = System.currentTimeMillis() + CAdBase.this.config.getPosId();
            // The exposure report carries the cache origin and the new hitId. The grouped
            // cache/SDK exposure event is sent straight after it.
            MidHitService.v2HitExposure(CAdBase.this.config, CAdBase.this.getAdType(), System.currentTimeMillis() - CAdBase.this.loadTime, CAdBase.this.isCache(), bidadm, this.hitId, false);
            CAdBase.this.hitExposureFromCacheOrSDK();
            if (this.innerAdEventListener != null) {
                this.innerAdEventListener.onAdShow();
            }
        }

        /**
         * 跳过
         */
        @Override
        public void onAdSkip() {
            MidHitService.v2HitAdSkip(CAdBase.this.config, CAdBase.this.getAdType(), System.currentTimeMillis() - CAdBase.this.loadTime);
            if (this.innerAdEventListener != null) {
                this.innerAdEventListener.onAdSkip();
            }
        }

        /**
         * 时间消耗完
         */
        @Override
        public void timeOver() {
            // Neither timeOver nor onRenderFail sends a report; both only forward.
            if (this.innerAdEventListener != null) {
                this.innerAdEventListener.timeOver();
            }
        }

        @Override
        public void onRenderFail() {
            if (this.innerAdEventListener != null) {
                this.innerAdEventListener.onRenderFail();
            }

        }

        @Override
        public void onAdClose() {
            DLog.d("onAdClose called, closeBySystem=" + CAdBase.this.closeBySystem);
            // A second close with no onAdShow in between is neither reported nor forwarded. It is
            // only logged and sent as a debug message.
            if (this.afterClose) {
                DLog.d("afterClose=true");
                DebugReport.reportMsg("AdSdkV2", "afterClose=true\u5e7f\u544a\u91cd\u590d\u5173\u95ed posId=" + CAdBase.this.config.getPosId() + " adType=" + CAdBase.this.getAdType());
            } else {
                this.setAfterClose(true);
                // The reward report is sent before the close report, and only when the ad is
                // flagged as a reward video. It carries the hitId from the latest show, which is
                // null if onAdShow never ran.
                if (CAdBase.this.asRewardVideoAd) {
                    MidHitService.v2HitAdReward(CAdBase.this.config, CAdBase.this.getAdType(), System.currentTimeMillis() - CAdBase.this.loadTime, new AdInfoEntity(this.hitId));
                }

                MidHitService.v2HitAdClose(CAdBase.this.config, CAdBase.this.getAdType(), System.currentTimeMillis() - CAdBase.this.loadTime);
                if (this.innerAdEventListener != null) {
                    this.innerAdEventListener.onAdClose();
                }
            }

        }
    }
}
