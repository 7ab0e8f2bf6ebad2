/*
 * Compares appInfo.flavor() with fixed strings; matching is exact and case-sensitive, so any other
 * value makes all four false.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

/**
 * 包类型：投放、市场、审核、录屏(clip)
 */
object FlavorUtils {
    fun isTouFangApp() = BaseApp.appInfo.flavor() == "toufang"
    fun isMarketApp() = BaseApp.appInfo.flavor() == "market"
    fun isShenHeApp() = BaseApp.appInfo.flavor() == "shenhe"
    fun isClipApp() = BaseApp.appInfo.flavor() == "clip"
}
