package com.velvidex.base.business.net.bean.group

/**
 * 服务端下发的广告位id
 */
data class AdID(
    var rewardVideo: Int = 0,
    var staticImage: Int = 0,
    var fixedImage: Int = 0,
)
