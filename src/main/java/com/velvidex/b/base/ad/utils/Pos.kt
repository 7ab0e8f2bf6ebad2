package com.velvidex.b.base.ad.utils

import com.velvidex.base.business.base.BaseApp

/**
 * 广告请求位置
 */
object Pos {
    // 插屏
    val SCREEN_ADS: Int
        get() = BaseApp.adInfo.adPosInsertScreen()

    // 激励视频
    val VIDEO_TASK_VIDEO_OTHER: Int
        get() = BaseApp.adInfo.adPosRewardVideo()
}
