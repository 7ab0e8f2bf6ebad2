/*
 * Holds the parameters of one ad request: type and sub-type, ad id, page, position ids, size,
 * extension data with eCPM, parent view and queue cache time. A config is created through the
 * nested Builder, whose values the protected constructor copies. The bid flag, hid, tiered flag,
 * bid markup and default-ad flag are not in the Builder and must be set afterwards through
 * setters. buildConfig derives a per-ad config from an AdEntity.AdInfo plus an existing placement
 * config, and the eCPM accessors read the shared AdExt, weighting it through CoefTool by ad type.
 */
package com.meltezo.base.sdk.ad.config;

import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.coef.CoefTool;
import com.meltezo.base.sdk.ad.model.AdEntity;

public class BaseAdRequestConfig {
    /**
     * Starts false and is not touched by the constructor or by buildConfig, so only
     * setPickAfterSkipAd changes it.
     */
    private boolean isPickAfterSkipAd = false;
    /**
     * hid and bidFlag have no Builder counterparts, so a freshly built config has hid null and
     * bidFlag false until their setters run.
     */
    private String hid;
    private Boolean bidFlag = false;

    public String getHid() {
        return hid;
    }

    public Boolean getBidFlag() {
        return bidFlag;
    }

    public void setBidFlag(Boolean bidFlag) {
        this.bidFlag = bidFlag;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getQueueCacheTime() {
        return queueCacheTime;
    }

    public void setQueueCacheTime(int queueCacheTime) {
        this.queueCacheTime = queueCacheTime;
    }

    /**
     * Copied from the Builder, where it is 0 unless setQueueCacheTime was called; buildConfig
     * carries it over from the source config.
     */
    private int queueCacheTime;
    public int getRequestPosid() {
        return requestPosid;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public boolean isGoldPosition() {
        return isGoldPosition;
    }

    /**
     * These three come only from the Builder (setRequestPosId, setPosition, setGoldPostion) and
     * have no setters here, so they stay fixed once the config is built.
     */
    private int requestPosid;
    private int hitAdPostion;
    private boolean isGoldPosition;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }


    private String bidAdm;
    public String getBidAdm() {
        return bidAdm;
    }
    public void setBidAdm(String bidAdm) {
        this.bidAdm = bidAdm;
    }

    private boolean defaultAd;//是否为默认广告

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    private int adid;

    public int getAdid() {
        return adid;
    }

    private String isTieredReq = "";//是否是分层请求
    public void setIsTieredReq(String isTieredReq) {
        this.isTieredReq = isTieredReq;
    }

    public String getIsTieredReq() {
        return isTieredReq;
    }

    protected BaseAdRequestConfig(Builder builder) {
        this.adType = builder.adType;
        // A sub-type of 0 means unset and falls back to the main type: adType 5 with no
        // setSubAdType gives subAdType 5, while a sub-type of 7 stays 7. buildConfig never sets a
        // sub-type, so its configs always get subAdType equal to info.type.
        this.subAdType = builder.subAdType != 0 ? builder.subAdType : builder.adType;
        this.appId = builder.appId;
        this.adid = builder.adId;
        this.adPage = builder.adPage;
        // Builder.positionId, a string, becomes posId, whereas Builder.position, the numeric slot,
        // becomes hitAdPostion; the similar names are easy to swap.
        this.posId = builder.positionId;
        this.hitAdPostion = builder.position;
        this.isGoldPosition = builder.isGoldPostion;
        this.requestPosid = builder.requestPosId;
        this.adWidth = builder.adWidth;
        this.adHight = builder.adHight;
        this.adExt = builder.adExt;
        this.parentView = builder.parentView;
        this.autoPlay = builder.autoPlay;
        this.queueCacheTime = builder.queueCacheTime;
    }

    private int adType;//广告类型
    private int subAdType;//广告类型

    private String appId;//高级广告位上报参数
    private String adPage;//请求广告页面

    private String posId;//请求广告位id
    private int adWidth;
    private int adHight;
    private AdEntity.AdExt adExt;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAppId() {
        return appId;
    }


    public int getAdType() {
        return adType;
    }


    public int getSubAdType() {
        return subAdType;
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public boolean isPickAfterSkipAd() {
        return isPickAfterSkipAd;
    }

    public void setPickAfterSkipAd(boolean pickAfterSkipAd) {
        isPickAfterSkipAd = pickAfterSkipAd;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    public String getAdPage() {
        return adPage;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdHight() {
        return adHight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public AdEntity.AdExt getAdExt() {
        return adExt;
    }

    /**
     * transient keeps the view out of Java serialization; buildConfig passes the same view
     * reference on to derived configs.
     */
    private transient ViewGroup parentView;
    private boolean autoPlay;

    public double getCoef() {
        return CoefTool.getCoef(this.adType);
    }

    /**
     * Returns 0 when there is no AdExt; otherwise CoefTool weights the raw adExt.ecpm for this
     * adType. getOriginalEcpm gives the unweighted value.
     */
    public double getCoefEcpm() {
        return adExt == null ? 0 : CoefTool.getCoefEcpm(adType, adExt.ecpm);
    }

    public double getOriginalEcpm() {
        return adExt == null ? 0 : adExt.ecpm;
    }

    /**
     * Writes into the AdExt object itself, not a copy, so every config or AdInfo holding the same
     * AdExt sees the new eCPM; with no AdExt the call does nothing.
     */
    public void setEcpm(double ecpm) {
        if (adExt != null) {
            adExt.ecpm = ecpm;
        }
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAdPage(String adPage) {
        this.adPage = adPage;
    }

    public void setAdExt(AdEntity.AdExt adExt) {
        this.adExt = adExt;
    }


    /**
     * Fields left unset keep Java defaults (0, false or null); each setter returns this builder so
     * calls can be chained before build.
     */
    public static class Builder {
        private int adType;
        private int subAdType;

        private String positionId;
        //高级广告
        private String appId;
        private int adId;
        private String adPage;
        private ViewGroup parentView;
        private boolean autoPlay;
        private AdEntity.AdExt adExt;
        private int adWidth;
        private int adHight;
        private int queueCacheTime;
        //数字位置信息，1,2,3……
        private int position;
        //是否是金身广告
        private boolean isGoldPostion;
        private int requestPosId;

        public Builder setGoldPostion(boolean goldPostion) {
            isGoldPostion = goldPostion;
            return this;
        }

        public Builder setRequestPosId(int requestPosId) {
            this.requestPosId = requestPosId;
            return this;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Despite the parameter name, this sets the numeric position that becomes hitAdPostion,
         * not the string posId.
         */
        public Builder setPosition(int posId) {
            this.position = posId;
            return this;
        }


        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setSubAdType(int subType) {
            this.subAdType = subType;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setAdPage(String adPage) {
            this.adPage = adPage;
            return this;
        }

        /**
         * Any exception from the constructor is printed and turned into a null return, so callers
         * must be ready for null.
         */
        public BaseAdRequestConfig build() {
            try {
                return new BaseAdRequestConfig(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public Builder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public Builder setAdHeight(int adHeight) {
            this.adHight = adHeight;
            return this;
        }

        public Builder setAdExt(AdEntity.AdExt adExt) {
            this.adExt = adExt;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setQueueCacheTime(int queueCacheTime) {
            this.queueCacheTime = queueCacheTime;
            return this;
        }
    }


    /**
     * Takes id, type, ext and ext.posId from info, and page, position, gold flag, request position
     * id, auto-play, parent view and queue cache time from config. appId, size, hid, bid flag and
     * the other setter-only fields are not carried over. info.ext must be non-null because its
     * posId is read directly, and the new config shares that AdExt object with info.
     */
    public static BaseAdRequestConfig buildConfig(AdEntity.AdInfo info, BaseAdRequestConfig config) {
        return new BaseAdRequestConfig.Builder()
                .setAdId(info.id)
                .setAdType(info.type)
                .setAdPage(config.getAdPage())
                .setPosition(config.getHitAdPostion())
                .setGoldPostion(config.isGoldPosition())
                .setRequestPosId(config.getRequestPosid())
                .setPositionId(info.ext.posId)
                .setAdExt(info.ext)
                .setAutoPlay(config.isAutoPlay())
                .setParentView(config.getParentView())
                .setQueueCacheTime(config.getQueueCacheTime())
                .build();
    }

    /**
     * Always 0 in this class; the method is public and not final, so a subclass may report a real
     * count.
     */
    public int getAdCount() {
        return 0;
    }

}
