package com.velvidex.base.business.net.bean.group

/**
 * 通用配置，各分组配置经 IConfig.convert2CommonConfig 转换而来
 */
data class CommonConfig(
    // 热启动时间[s]
    var hotTime: Int = 60,
    var realNameHint: Boolean = true,
    // 打开app次数超过该值才展示开屏广告
    var isShowAd: Int = 5,
    var splashAdTimeOut: Long = 2000,
    // 两次激励视频最短间隔[s]
    var scanVideoLimit: Int = 5,
    // 广告超时时间[s]
    var adTimeout: Int = 10,
    var qqAndroidKey: String = "",
    var qq: String = "",
    var limitAdExposureMsg: String = "",
    var adIds: AdID = AdID(),
    var customerId: String = "",
    var autoCloseAd: Boolean = false,
    // 视频加载超时[ms]
    var videoTimeout: Int = 10000,
)
