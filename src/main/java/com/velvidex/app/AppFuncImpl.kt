/*
 * Carries out app-level actions the base layer asks for: opening the login, A and game pages,
 * loading clip ad data and starting the ad SDK. openAPage reaches its module only by reflection,
 * and openGamePage picks a launcher activity by engine type. initAdSdk sets device identifiers
 * before it starts MixAdManager and then double logging.
 */
package com.velvidex.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.meltezo.adv2.AdSdkV2
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.clip.LoadClipAd
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.reflect.Method
import java.util.HashMap

/**
 * SDK、程序操作
 */
class AppFuncImpl : IAppFunc {

    override fun openLoginActivity(activity: Activity) {
        LoginActivity.start(activity)
    }

    override fun initClipAppData() {
        LoadClipAd.instance().initData()
    }

    /**
     * The class and both methods are looked up by name, so a missing class or a changed signature
     * surfaces as an exception; every exception here is caught and only logged, which leaves the
     * user on the current screen.
     */
    override fun openAPage(activity: Activity) {
        try {
            MStatNew.hitOpenA()
            var clazz = Class.forName("com.velvidex.config.LibA")
            var obj = clazz.getDeclaredConstructor().newInstance()

            var init: Method = clazz.getDeclaredMethod(
                "init",
                Application::class.java,
                HashMap::class.java
            )
            var enterA: Method = clazz.getDeclaredMethod("enterA", Activity::class.java)
            // init must run before enterA on the same instance; it receives the application and a
            // map with the version, channel, legal URLs and filing number.
            init.invoke(obj, BaseApp.instance, HashMap<String, Any>().apply {
                put("appVersion", BaseApp.appInfo.appVersion())
                put("marketChannel", ChannelUtils.getMarketChannel())
                put("userPrivacyUrl", MUrlGet.userPrivacyUrl())
                put("userAgreementUrl", MUrlGet.userAgreementUrl())
                // optString gives an empty value instead of throwing when the shell config lacks
                // filingNumber.
                put("filingNumber", BaseApp.appInfo.getAppShellConfig().optString("filingNumber", ""))
            })
            enterA.invoke(obj, activity)
        } catch (e: Exception) {
            MLog.d("异常：${e.message}")
        }
    }

    /**
     * Only the cocos and unity types start an activity; any other value starts nothing.
     */
    override fun openGamePage(activity: Activity) {
        if(BaseApp.appInfo.gameType() == "cocos") {
            val intent = Intent()
            val cn =
                ComponentName(activity, "org.cocos2dx.javascript.AppActivity")
            intent.component = cn
            activity.startActivity(intent)
        }else if(BaseApp.appInfo.gameType() == "unity"){
            val intent = Intent()
            val cn =
                ComponentName(activity, "com.unity3d.player.AppActivity")
            intent.component = cn
            activity.startActivity(intent)
        }
        // This runs in every branch, so with an unknown game type the caller's activity closes
        // without a replacement.
        activity.finish()
    }

    override fun initAdSdk() {
        MLog.d("初始化广告SDK")
        MLog.d("广告SDK初始化类型：2.0")
        // The OAID fetched at start reaches the ad loader before it starts the SDKs that read it.
        com.meltezo.base.sdk.BuildConfigBase.DEVICE_ID = BaseApp.appInfo.deviceId()
        AdSdkV2.instance().setOaid(BaseApp.appInfo.oaid())
        MixAdManager.setAgent(20).initAdSdk()
        initDoubleLog()
    }

    override fun setAdActionBlackList(list: MutableList<String>) {
        MixAdManager.setAdActionBlackList(list)
    }

    private fun initDoubleLog() {
        MLog.d("初始化双重日志上报")
        MStatNew.initDoubleLog()
    }
}
