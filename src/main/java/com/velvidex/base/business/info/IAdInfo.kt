package com.velvidex.base.business.info

/**
 * Ad identity and the hot splash decision, read through BaseApp.adInfo.
 */
interface IAdInfo {
    /**
     * Called with how long the app stayed in background. The implementation decides whether a
     * splash ad shows.
     */
    fun showSplashHotActivityAd(appInBackgroundDuration: Long)
    fun ttAppId(): String
    fun gdtAppId(): String
    fun ksAppId(): String
    fun initKsAdSdk(): Boolean
    fun adPosBanner(): Int
    fun adPosFixedPosition(): Int
    fun adPosFullscreen(): Int
    fun adPosInsertScreen(): Int
    fun adPosRewardVideo(): Int
    fun adPosSplash(): Int
    fun adPosStaticImage(): Int
}
