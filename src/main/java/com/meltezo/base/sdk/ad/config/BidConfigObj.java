/*
 * Holds one bidding configuration entry: ad id, position id, ad type, a starting and a fallback
 * eCPM, a low-request flag and a queue cache time.
 */
package com.meltezo.base.sdk.ad.config;

public class BidConfigObj {
    private Integer adId;
    public String getPosId() {
        return posId;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    private String posId;
    /**
     * startEcpm begins at 0, endEcpm at 3000 and lowReq at 1; endEcpm and lowReq have no setters,
     * so this class's own methods never change them.
     */
    private Integer startEcpm = 0;

    private Integer endEcpm = 3000;//配置的兜底ecpm, 默认3000
    private Integer adType;
    private Integer lowReq = 1;//是否去底价配置控制request请求响应

    public Integer getLowReq() {
        return lowReq;
    }

    public int getQueueCacheTime() {
        return queueCacheTime;
    }

    public void setQueueCacheTime(int queueCacheTime) {
        this.queueCacheTime = queueCacheTime;
    }

    /**
     * Starts at -1, unlike the 0 that an unset Builder leaves in BaseAdRequestConfig.
     */
    private int queueCacheTime = -1;

    public Integer getStartEcpm() {
        return startEcpm;
    }

    public void setStartEcpm(Integer startEcpm) {
        this.startEcpm = startEcpm;
    }

    public Integer getEndEcpm() {
        return endEcpm;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }


}
