/*
 * Gates the hot-start splash ad shown when the app comes back from the background, and hands out
 * fixed ad slot ids and SDK app ids. showSplashHotActivityAd gets the background time in
 * milliseconds and checks a prior game entry first, then open count, background time, the second
 * lock flag and ad SDK validity, before it starts SplashHotActivity over the top activity.
 */
package com.velvidex.app

import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MStoreHelper
import com.velvidex.base.library.tool.stat.MStatNew

class AdInfoImpl: IAdInfo {

    override fun showSplashHotActivityAd(appInBackgroundDuration: Long) {
        val isEnterGameBefore = MStoreHelper.isEnterGameBefore()
        if(!isEnterGameBefore){
            MStatNew.refuseSplashLoad("not enter B before")
            return
        }

        // hotTime is in seconds, so it is scaled to ms; with hotTime 30, a 45000 ms stay passes
        // and a 30000 ms stay does not, because the test is strict.
        val isEnterGroundTime = appInBackgroundDuration > AppCache.Group.data.hotTime * 1000L // 后台驻留时长[ms]，hotTime[s]
        val enterAppTime = MStore.getInt("key_open_app_times") // 进入app次数

        // Also a strict greater-than: with isShowAd 3, the splash starts only from the fourth
        // counted open.
        if(enterAppTime > AppCache.Group.data.isShowAd
            && isEnterGroundTime && !BaseApp.appInfo.isLockTwo() && MixAdManager.adSdkIsValid_2()) {
            SplashHotActivity.start(BaseApp.topActivity)
        }
    }

    override fun ttAppId(): String {
        return "YOUR_TT_APP_ID"
    }

    override fun gdtAppId(): String {
        return "YOUR_GDT_APP_ID"
    }

    override fun ksAppId(): String {
        return "YOUR_KS_APP_ID"
    }

    override fun initKsAdSdk(): Boolean {
        return false
    }

    override fun adPosBanner(): Int {
        return 1008818
    }

    override fun adPosFixedPosition(): Int {
        return 1008815
    }

    override fun adPosFullscreen(): Int {
        return 0
    }

    override fun adPosInsertScreen(): Int {
        return 1008817
    }

    override fun adPosRewardVideo(): Int {
        return 1008816
    }

    override fun adPosSplash(): Int {
        return 0
    }

    override fun adPosStaticImage(): Int {
        return 1008814
    }
}
