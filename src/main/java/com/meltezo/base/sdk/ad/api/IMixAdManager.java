/*
 * Contract for the ad SDK manager: it initialises the SDK, reports its version and validity, hands
 * out an IAdDelegate for a given ad type code, and decides whether ads may be shown.
 */
package com.meltezo.base.sdk.ad.api;

import com.meltezo.base.sdk.ad.delegate.IAdDelegate;

import java.util.List;

public interface IMixAdManager {

    /**
     * SDK初始化
     */
    void initAdSdk();

    String getSdkVersion();

    /**
     * SDK是否可用
     */
    Boolean adSdkIsValid();

    IAdDelegate getDelegate(int adType);

    void setGDTGyChannel(int invokeAd);

    void setAdActionBlackList(List<String> black);

    void cosFailData(String posId, String errMsg);


    /**
     * 是否允许广告展示
     */
    boolean isCanExposure();

    int retryCount();
}
