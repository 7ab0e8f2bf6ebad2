package com.velvidex.base.business.base

/**
 * 网页停留与触摸统计
 */
data class TouchBean(
    var openTime: Long = 0,
    var closeTime: Long = 0,
    var stayTime: Long = 0,
    var totalStayTime: Long = 0,
    var clickCount: Int = 0,
    var totalScrollTime: Long = 0,
    var scrollCount: Int = 0,
    var actName: String = "",
)
