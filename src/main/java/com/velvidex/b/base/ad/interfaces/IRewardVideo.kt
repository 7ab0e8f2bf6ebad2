/*
 * Reward listener with no-op defaults, so subclasses override only what they need; getParams
 * defaults to null.
 */
package com.velvidex.b.base.ad.interfaces

abstract class IRewardVideo {
    /**
     * 激励视频播放完成
     */
    open fun videoComplete(ecpm: Int, adid: Int, sdkVersion: String, hid: String, adTy: Int = 0) {}

    /**
     * JS传入的参数
     */
    open fun getParams(): Map<String?, Any?>? = null
}
