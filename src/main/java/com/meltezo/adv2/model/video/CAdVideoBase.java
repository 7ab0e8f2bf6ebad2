/*
 * Shared base of the network video wrappers. Each subclass stores its SDK ad in adEntity and, from
 * its SDK callbacks, calls videoShow, videoClick, videoReward and videoClose, which report to the
 * hit services and then forward to the caller's listener through rewardVideoAdListener. videoShow
 * must come first in a playback: it sets hitId and exposureTime, which the click, reward and close
 * reports reuse. After an exposure, a cache refill is posted on the main looper.
 */
package com.meltezo.adv2.model.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.glob.PickAdManager;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.utils.RewardTipUtil;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.ad.model.ApkEntity;
import com.meltezo.base.sdk.log.AdSession;

/**
 * Shared base of the reward video wrappers: holds the network's ad, its config and the load
 * callback; every video event goes through rewardVideoAdListener to the caller's listener.
 */
public abstract class CAdVideoBase<T> extends CAdVideoData<T> {

    protected T adEntity;
    protected BaseAdRequestConfig config;
    protected AdCallBack<CAdVideoData> adCallBackBase;
    protected final RewardVideoAdListenerBase rewardVideoAdListener = new RewardVideoAdListenerBase();
    /**
     * Fixed when the object is built, unlike loadTime, which only changes through setLoadTime.
     */
    private final long createTime = System.currentTimeMillis();
    /**
     * Base for the durations sent on exposure, click and reward: each is the current time minus
     * this value.
     */
    protected long loadTime;
    private boolean isCache;
    private AdSession adSession;
    private Integer biddingFlag;

    public CAdVideoBase(T entity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        this.adEntity = entity;
        this.config = config;
        this.adCallBackBase = adCallBack;
    }

    @Override
    public T getAdEntity() { return adEntity; }

    @Override
    public BaseAdRequestConfig getConfig() { return config; }

    @Override
    public String getTitle() { return ""; }

    @Override
    public boolean isCache() { return isCache; }

    @Override
    public void setCache(boolean cache) { isCache = cache; }

    @Override
    public void setLoadTime(long time) { loadTime = time; }

    @Override
    public long getCreateTime() { return createTime; }

    @Override
    public void setRewardAdListener(RewardVideoAdListener adListener) {
        // Only one caller listener is held; a later call replaces it, and while it is null every
        // event is dropped.
        rewardVideoAdListener.innerRewardVideoAdListener = adListener;
    }

    @Override
    public AdSession getAdSession() { return adSession; }

    @Override
    public void setAdSession(AdSession adSession) { this.adSession = adSession; }

    @Override
    public Integer getBiddingFlag() { return biddingFlag; }

    @Override
    public void setBiddingFlag(Integer biddingFlag) { this.biddingFlag = biddingFlag; }

    @Override
    public int getSubAdType() { return config.getSubAdType(); }

    @Override
    public void showAd(Fragment fragment) { showAd(fragment.getActivity()); }

    public void showAd(Activity activity, AdCallBack adCallBack) {
        // Falls back to the given callback instead of showing when no ad was loaded or it was
        // cleared.
        if (adEntity != null) showAd(activity);
        else adCallBack.onAdFail("广告已经移除");
    }

    /**
     * Exposure goes through PickAdManager (which sends the exposure hit); other events are sent
     * as they are.
     */
    protected void hit(String action, boolean hasCache) {
        // An exposure action also clears the global first-video-exposure flag before the hit is
        // sent.
        if ("exposure".equals(action)) {
            AdSdkV2.isFirstExposure_video = false;
        }
        MidHitProperty.hit("AdData").put("ad_action", action)
                .put("ad_type", getAdType())
                .put("ad_id", config.getAdid())
                .put("pos_id", config.getPosId())
                .put("ad_page", config.getAdPage())
                .put("extend1", hasCache)
                .send();
    }

    protected void gdtHitReward(String action, String transId, String hitId) {
        AdInfoEntity entity = new AdInfoEntity(hitId);
        // The reward report carries the time since load and the hit id of the current show.
        MidHitService.v2HitAdReward(config, getAdType(), System.currentTimeMillis() - loadTime, entity);
    }

    protected void hitVideoClose(String action, boolean hasCache, long showMillis, String hitId) {
        MidHitService.v2HitAdClose(config, getAdType(), showMillis);
    }

    protected void hitClick(String action, boolean hasCache, String hitId) {
        MidHitService.v2HitAdClick(config, getAdType(), System.currentTimeMillis() - loadTime, new AdInfoEntity(hitId));
    }

    /**
     * Built by videoShow from the exposure time followed by the slot id, so exposureTime 1000 and
     * posId "p9" give "1000p9"; click, reward and close reuse it, and it is null before the first
     * show.
     */
    protected String hitId;
    protected long exposureTime;

    /**
     * Shown: the exposure is counted and reported, and the caller told, under one hit id; the
     * caches are refilled delayLaMs later, as CAdVideoGdtReward does on exposure.
     */
    protected void videoShow() {
        exposureTime = System.currentTimeMillis();
        hitId = exposureTime + config.getPosId();
        RewardTipUtil.showDelay();
        // The exposure is reported with the time since load; for example, loadTime 2000 and
        // exposureTime 9000 give 7000 ms.
        PickAdManager.getInstance().onAdExposure(config, getAdType(), exposureTime - loadTime, isCache(), config.getBidAdm(), hitId, true);
        rewardVideoAdListener.onAdShowV2("", hitId, true);
        // The refill waits delayLaMs from the remote config and then runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> AdCacheManagerV2.startExpToLoad(CacheEventType.exposure),
                AdConfigData.getInstance().getConfig().delayLaMs);
    }

    protected void videoClick() {
        hitClick("click", false, hitId);
        rewardVideoAdListener.onAdClick(new AdInfoEntity(hitId));
    }

    protected void videoReward() {
        gdtHitReward("reward", "", hitId);
        rewardVideoAdListener.onReward(new AdInfoEntity(hitId));
    }

    protected void videoClose() {
        // The reward tip scheduled on show is cancelled before the close is reported.
        RewardTipUtil.getInstance().cancel();
        // Shown duration is measured from the exposure: shown at 5000 and closed at 35000 gives
        // 30000 ms.
        hitVideoClose("close", false, System.currentTimeMillis() - exposureTime, hitId);
        rewardVideoAdListener.onAdClose();
    }

    /**
     * Forwards each event to the caller's listener, when one is set.
     */
    public class RewardVideoAdListenerBase implements RewardVideoAdListener {
        public RewardVideoAdListener innerRewardVideoAdListener;

        @Override
        public void onAdShow() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onAdShow();
        }

        @Override
        public void onAdShowV2(String reason, String hitId, boolean isReward) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onAdShowV2(reason, hitId, isReward);
        }

        @Override
        public void onAdClick(AdInfoEntity adInfo) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onAdClick(adInfo);
        }

        @Override
        public void onAdClose() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onVideoComplete();
        }

        @Override
        public void onSkipped() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onSkipped();
        }

        @Override
        public void onReward(AdInfoEntity adInfo) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onReward(adInfo);
        }

        @Override
        public void onDownloadStart() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onDownloadStart();
        }

        @Override
        public void onDownloadFinished() {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onDownloadFinished();
        }

        @Override
        public void onDownloadNotInstall(ApkEntity apkEntity) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onDownloadNotInstall(apkEntity);
        }

        @Override
        public void onInstalled(ApkEntity apkEntity) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onInstalled(apkEntity);
        }

        @Override
        public void onDownLoading(long downloaded, long total) {
            if (innerRewardVideoAdListener != null) innerRewardVideoAdListener.onDownLoading(downloaded, total);
        }
    }
}
