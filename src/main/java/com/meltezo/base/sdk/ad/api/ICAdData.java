/*
 * Common view of a loaded ad across formats: the wrapped entity of type T, its type code, the
 * request config, a cache flag, and load and creation times.
 */
package com.meltezo.base.sdk.ad.api;

import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

public interface ICAdData<T> {

    T getAdEntity();

    /**
     * 广告类型
     */
    int getAdType();

    /**
     * 广告标题
     */
    String getTitle();

    boolean isCache();

    void setCache(boolean cache);

    void setLoadTime(long time);

    /**
     * 获取渲染类型
     */
    int getRenderType();

    BaseAdRequestConfig getConfig();

    long getCreateTime();

    /**
     * 竞价策略
     */
    int getBidModel();
}
