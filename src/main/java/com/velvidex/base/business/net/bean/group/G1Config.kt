/*
 * Holds one group's settings, each with a default used when a value is absent, and turns them into
 * the shared CommonConfig shape through the IConfig contract. convert2CommonConfig copies every
 * field across one by one, so a field added here has no effect on CommonConfig until it is also
 * copied there.
 */
package com.velvidex.base.business.net.bean.group

/**
 * G1配置，实现IConfig接口，
 * 提供了convert2CommonConfig()方法，实现配置文件格式统一
 */
data class G1Config(
    /**
     * 热启动时间
     * */
    var hotTime: Int = 60,
    /**
     * 实名认证提示
     */
    var realNameHint: Boolean = true,
    /**
     * 是否展示广告
     */
    var isShowAd: Int = 5,
    /**
     * 开屏广告超时时间
     */
    var splashAdTimeOut: Long = 2000,
    /**
     * 同一视频可展示的广告条数
     * */
    var scanVideoLimit: Int = 5,
    /**
     * 广告超时时间
     * */
    var adTimeout: Int = 10,
    /**
     * qq群key
     */
    var qqAndroidKey: String = "",
    /**
     * qq群
     */
    var qq: String = "qq",
    /**
     *  达到广告上限提示
     */
    var limitAdExposureMsg: String = "您今天已经看了太多广告了，请明天再来",
    /**
     * 客服id
     */
    var newKefu: String = "",
    var androidAdIds: AdID = AdID(),
) : IConfig {
    /**
     * 提供一个转换方法，将G1Config实例
     * 重新配置为通用的配置实例CommonConfig并返回
     */
    override fun convert2CommonConfig(): CommonConfig {
        // Each call builds a new CommonConfig, so reassigning fields on the result never alters
        // this G1Config.
        val config = CommonConfig()
        config.hotTime = hotTime
        config.realNameHint = realNameHint
        config.isShowAd = isShowAd
        config.splashAdTimeOut = splashAdTimeOut
        config.scanVideoLimit = scanVideoLimit
        config.adTimeout = adTimeout
        config.qqAndroidKey = qqAndroidKey
        config.qq = qq
        config.limitAdExposureMsg = limitAdExposureMsg
        // Field names differ here: androidAdIds becomes adIds.
        config.adIds = androidAdIds
        // newKefu is carried over as customerId.
        config.customerId = newKefu
        return config
    }
}
