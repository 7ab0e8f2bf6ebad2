package com.velvidex.b.base.ad.render

/**
 * 自渲染广告信息
 */
data class RenderAdData(
    var posId: String? = null,
    var adId: String = "",
    var adType: String = "",
    var ecpm: String = "",
    var title: String? = null,
    var taskName: String = "",
)
