/*
 * Holds the configuration fields shared by AdConfig and GlobalParamsBean.ParamAdSdkConfig, which
 * lets GlobalParamsBean.syncToAdConfig copy each value from the parameter object into the live
 * config field by field. The defaults here are the values AdConfig keeps unless a value is
 * assigned.
 */
package com.meltezo.adv2.model.task;

import com.meltezo.base.sdk.ad.model.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseAdConfigEntity extends BaseEntity {

    //首次初始化数量
    public int initNum = 8;

    public List<String> adInvalidRewardPlatforms;


    //穿山甲启动次数单次展现组次数控制
    public int sCsjExposureCount = 0;

    public int adCacheMaxSize = 200;
    public int adCacheFilterPercent = 50;//多次展示 过滤阈值  50%
    public int adCacheAllocatePercent = 0;//全局分配阈值
    public int adCacheLimitMinSize = 200;
    public int adCacheLimitPercent = 0;


    //此字段为云控下发的值
    public List<String> uninstallRemindPlatformList = new ArrayList<>();


    // 展示时校验应用是否可展示、是否卸载中

    /// [APP广告资源列表],
    public Map<String, String> appCheckListOnExposure;

    // < 广告召回新鲜度控制 > 控制每个的每日展示量
    public Map<String, Integer> adFreshnessLimitExposureConfig;

    public int percentVideoWithInsert = 0; // 带有插屏比例
    public int insertMinEcpm = 0; // 插屏Ecpm门槛

    // < sdk广告流失召回控制 > 这里是单条数据，为1时，不优化，第1条流失就召回，为2时，连续2条流失才召回，
    public int notRecoverLossAd = 0;

    /**
     * SerializedName makes Gson read and write this flag under the JSON key ruleEnable instead of
     * the field name.
     */
    @SerializedName("ruleEnable")
    public boolean skipExposureRuleEnable = false;//是否打开跳出规则
    public int skipCount = 0;//跳出规则次数
    public String skipPlatforms;//跳出规则的平台配置
    public int skipEcpm = 0;//跳出过滤的ecpm阈值
}
