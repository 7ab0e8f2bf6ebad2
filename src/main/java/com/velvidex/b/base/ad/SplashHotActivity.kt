/*
 * Hot-start splash screen: loads the splash position's ad, renders it into the layout container
 * and finishes once the ad is skipped or closed, or fails at load or at show. Show and click
 * events leave the screen open.
 */
package com.velvidex.b.base.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.CAdSplashData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.callback.SplashAdListener
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 热启动开屏广告：广告关闭、跳过或失败后关闭页面
 */
class SplashHotActivity : Activity() {

    companion object {
        fun start(activity: Activity?) {
            // Does nothing when no activity is given.
            activity?.startActivity(Intent(activity, SplashHotActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)
        // Called before the load, so it runs whether or not an ad arrives.
        MStatNew.openSplashAd()
        val container = findViewById<ViewGroup>(R.id.layout_splash_container)
        val config = BaseAdRequestConfig.Builder()
            .setRequestPosId(BaseApp.adInfo.adPosSplash())
            .setAdPage("hot_splash")
            .build()
        MixAdLoader.getInstance().loadSplash(this, config, object : AdCallBack<CAdSplashData<*>> {
            override fun onAdLoad(data: CAdSplashData<*>) {
                // The listener is attached before renderSplash, so events raised during rendering
                // reach it.
                data.setSplashAdListener(object : SplashAdListener {
                    override fun onAdShow() {}
                    override fun onAdClick(view: View?) {}
                    override fun onAdSkip() = finish()
                    override fun onAdClose() = finish()
                    override fun onAdFail(error: String?) = finish()
                })
                data.renderSplash(this@SplashHotActivity, container)
            }

            override fun onAdFail(error: String?) {
                MLog.d("SplashHotActivity", "onAdFail $error")
                // A failed load closes the screen at once instead of leaving an empty splash.
                finish()
            }
        })
    }
}
