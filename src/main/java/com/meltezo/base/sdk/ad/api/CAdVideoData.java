/*
 * Base for reward-video ad objects. Subclasses load and show the ad and carry a session and a
 * bidding flag, and this class adds a settable bid model and an expiry check for ads kept in a
 * queue.
 */
package com.meltezo.base.sdk.ad.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.log.AdSession;

public abstract class CAdVideoData<T> implements ICAdData<T> {

    /**
     * 竞价策略
     */
    protected int bidModel = 0;
    @Override
    public int getBidModel() {
        return bidModel;
    }

    public void setBidModel(int bidModel) {
        this.bidModel = bidModel;
    }

    public abstract void loadAd();

    public abstract void setRewardAdListener(RewardVideoAdListener adListener);

    public abstract void showAd(Activity activity);

    public abstract void showAd(Fragment fragment);

    public abstract boolean isAdEntityValid();

    public abstract AdSession getAdSession();

    public abstract void setAdSession(AdSession adSession);

    public abstract Integer getBiddingFlag();

    public abstract void setBiddingFlag(Integer biddingFlag);


    /**
     * <p>
     * 若 队列缓存时间 >0,那么判断队列中广告的时效性,若已超出配置时间范围则返回true
     */
    public boolean isQueueCacheTimeout() {
        // A null config counts as a cache time of 0, and so does a config whose cache time is 0 or
        // negative; in both cases the ad never times out.
        BaseAdRequestConfig config = getConfig();
        int queueCacheTime = config == null ? 0 : getConfig().getQueueCacheTime();
        // Cache time is in seconds, and getCreateTime must use the same epoch milliseconds as
        // System.currentTimeMillis; the 1000L factor keeps the product in long. Example: a cache
        // time of 30 with an ad created 31000 ms ago gives 31000 > 30000, which is true.
        return queueCacheTime > 0 && System.currentTimeMillis() - getCreateTime() > queueCacheTime * 1000L;
    }

    /**
     * getAdType的子类型
     */
    public abstract int getSubAdType();
}
