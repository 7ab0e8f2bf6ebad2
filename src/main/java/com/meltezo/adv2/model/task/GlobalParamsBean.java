/*
 * Carries global parameters in two nested holders. One is a configuration block that extends the
 * shared ad config fields and adds strategy ids; the other is a control-command block with a
 * refresh flag. syncToAdConfig pushes the configuration block into the singleton AdConfig from
 * AdConfigData, checking or clamping numeric values. It also re-initialises PickAdManager and
 * SkipAdManager with the values it writes.
 */
package com.meltezo.adv2.model.task;

import android.text.TextUtils;

import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.glob.PickAdManager;
import com.meltezo.adv2.glob.SkipAdManager;
import com.meltezo.base.sdk.util.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局参数bean
 */
public class GlobalParamsBean {
    
    public ParamAdSdkConfig adSdkConfig;

    public ParamControlCommands adSdkControlCommands;
    
    
    public static class ParamControlCommands {
        // sdk adConfig==>AdConfigData.getInstance().getConfig()
        public boolean needRefreshAdConfig; // true:立即刷新配置
    }
    
    public static class ParamAdSdkConfig extends BaseAdConfigEntity {

        public List<Integer> strategyIds; // <策略id组合>用于获取历史展示成功率
    }

    // 同步到adConfig
    public void syncToAdConfig() {
        // With no configuration block nothing is written, so the live config keeps its previous
        // state, including the skip rule and appCheckListOnExposure.
        if (adSdkConfig == null) return;
        
        AdConfig adConfig = AdConfigData.getInstance().getConfig();
        {
        
            // 同步 adInvalidRewardPlatforms
            if (adSdkConfig.adInvalidRewardPlatforms != null) {
                // The list is assigned by reference, so later changes to the parameter's list also
                // show up in AdConfig. A null list leaves the old one in place.
                adConfig.adInvalidRewardPlatforms = adSdkConfig.adInvalidRewardPlatforms;
            }

            // 同步 adFreshnessLimitExposureConfig
            {
                Map<String, Integer> sdkMap = adSdkConfig.adFreshnessLimitExposureConfig;
                Map<String, Integer> adConfigMap = adConfig.adFreshnessLimitExposureConfig;
                if (sdkMap != null) {
                    // Changes are detected by comparing the two maps' JSON strings. A copy is
                    // stored and PickAdManager re-initialised only when the config has no map yet
                    // or the strings differ, so an identical config does not reset it.
                    if (adConfigMap == null || !TextUtils.equals(GsonUtils.toJson(adConfigMap),GsonUtils.toJson(sdkMap))) {
                        adConfig.adFreshnessLimitExposureConfig = new HashMap<>(sdkMap);
                        PickAdManager.getInstance().init(adConfig.adFreshnessLimitExposureConfig);
                    }
                }
            }

            // 同步 initNum
            if (adSdkConfig.initNum > 0) {
                // Non-positive counts are ignored; for example, initNum 0 keeps the current value.
                // The same guard applies to adCacheMaxSize and adCacheLimitMinSize.
                if (adSdkConfig.initNum != adConfig.initNum) {
                    adConfig.initNum = adSdkConfig.initNum;
                }
            }

            //穿山甲启动次数单次展现组次数控制
            if (adSdkConfig.sCsjExposureCount >= 0) {
                // Zero is accepted here, unlike initNum, while negative values are ignored.
                if (adSdkConfig.sCsjExposureCount != adConfig.sCsjExposureCount) {
                    adConfig.sCsjExposureCount = adSdkConfig.sCsjExposureCount;
                }
            }

            // 同步 adCacheMaxSize
            if (adSdkConfig.adCacheMaxSize > 0) {
                if (adSdkConfig.adCacheMaxSize != adConfig.adCacheMaxSize) {
                    adConfig.adCacheMaxSize = adSdkConfig.adCacheMaxSize;
                }
            }

            // 同步 adCacheFilterPercent
            if (adSdkConfig.adCacheFilterPercent >= 0
                && adSdkConfig.adCacheFilterPercent <= 100) {
                // Percent values must lie in 0..100 inclusive; for example, 150 or -1 keeps the
                // current value. The same range check guards the allocate, limit and
                // video-with-insert percentages.
                if (adSdkConfig.adCacheFilterPercent != adConfig.adCacheFilterPercent) {
                    adConfig.adCacheFilterPercent = adSdkConfig.adCacheFilterPercent;
                }
            }

            // 同步 adCacheAllocatePercent
            if (adSdkConfig.adCacheAllocatePercent >= 0
                && adSdkConfig.adCacheAllocatePercent <= 100
            ) {
                if (adSdkConfig.adCacheAllocatePercent != adConfig.adCacheAllocatePercent) {
                    adConfig.adCacheAllocatePercent = adSdkConfig.adCacheAllocatePercent;
                }
            }
            // 同步 adCacheLimitMinSize
            if (adSdkConfig.adCacheLimitMinSize > 0) {
                if (adSdkConfig.adCacheLimitMinSize != adConfig.adCacheLimitMinSize) {
                    adConfig.adCacheLimitMinSize = adSdkConfig.adCacheLimitMinSize;
                }
            }
            // 同步 adCacheLimitPercent
            if (adSdkConfig.adCacheLimitPercent >= 0
                && adSdkConfig.adCacheLimitPercent <= 100) {
                if (adSdkConfig.adCacheLimitPercent != adConfig.adCacheLimitPercent) {
                    adConfig.adCacheLimitPercent = adSdkConfig.adCacheLimitPercent;
                }
            }
            
            // 同步 uninstallRemindPlatformList
            if (adSdkConfig.uninstallRemindPlatformList != null) {
                adConfig.uninstallRemindPlatformList = adSdkConfig.uninstallRemindPlatformList;
            }
            
            // 同步 percentVideoWithInsert
            if (adSdkConfig.percentVideoWithInsert >= 0
                && adSdkConfig.percentVideoWithInsert <= 100
            ) {
                if (adSdkConfig.percentVideoWithInsert != adConfig.percentVideoWithInsert) {
                    adConfig.percentVideoWithInsert = adSdkConfig.percentVideoWithInsert;
                }
            }
            
            // 同步 insertMinEcpm
            if (adSdkConfig.insertMinEcpm >= 0) {
                if (adSdkConfig.insertMinEcpm != adConfig.insertMinEcpm) {
                    adConfig.insertMinEcpm = adSdkConfig.insertMinEcpm;
                }
            }
            // 同步 notRecoverLossAd
            if (adSdkConfig.notRecoverLossAd >= 0) {
                if (adSdkConfig.notRecoverLossAd != adConfig.notRecoverLossAd) {
                    adConfig.notRecoverLossAd = adSdkConfig.notRecoverLossAd;
                }
            }

            /**
             * 同步跳出广告策略
             */
            adConfig.skipExposureRuleEnable = adSdkConfig.skipExposureRuleEnable;
            // The skip rule is copied unconditionally, so the flag above and the platforms below
            // are overwritten even with false or null. Negative counts and ecpm are clamped to 0;
            // for example, skipCount -2 becomes 0.
            adConfig.skipCount = Math.max(adSdkConfig.skipCount, 0);
            adConfig.skipPlatforms = adSdkConfig.skipPlatforms;
            adConfig.skipEcpm = Math.max(adSdkConfig.skipEcpm, 0);
            // Re-initialised on every sync, even when nothing changed, with the already clamped
            // values.
            SkipAdManager.getInstance().init(adConfig.skipExposureRuleEnable, adConfig.skipCount, adConfig.skipPlatforms, adConfig.skipEcpm);

            // 同步 appCheckListOnExposure
            if (adSdkConfig.appCheckListOnExposure == null) {
                // A missing map clears any previous entries by installing an empty map, so the
                // field is non-null after a sync. Otherwise a separate copy of the given map is
                // stored.
                adConfig.appCheckListOnExposure = new HashMap<>();
            } else {
                adConfig.appCheckListOnExposure = new HashMap<>(adSdkConfig.appCheckListOnExposure);
            }
        }
    }
}
