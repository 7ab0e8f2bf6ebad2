/*
 * Launch screen. On a first open, a privacy dialog must be accepted before the sensor SDK starts;
 * a refusal finishes the activity, optionally after a second confirmation dialog. Acceptance, or
 * any later open, leads to enter(), which counts the open, waits for MDevice.init to report
 * completion, starts the ad SDK and then routes to the A page, the game page or login.
 */
package com.velvidex.app

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 启动页：首次打开先同意隐私协议，然后取OAID、启动广告SDK，再进入A面、游戏或登录页
 */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! throws if the layout has no tv_store_name view.
        findViewById<TextView>(R.id.tv_store_name)!!.text = BaseApp.appInfo.appName()
        MStatNew.hitOpenApp()
        // Defaults to true, so a fresh install counts as a first open; the flag is cleared only on
        // acceptance, so a refusal brings the dialog back next launch.
        if (MStore.getBoolean("app_first_open", true)) {
            // privacyDialog passes true for the agree button and false for disagree.
            privacyDialog(R.layout.layout_privacy_dialog) { agree ->
                if (agree) {
                    onPrivacyAgreed()
                } else if (BaseApp.appInfo.showPrivacyConfirm()) {
                    // 不同意时再确认一次
                    privacyDialog(R.layout.layout_privacy_dialog_confirm) { if (it) onPrivacyAgreed() else finish() }
                } else {
                    // Without a configured confirmation, one refusal closes the launch screen.
                    finish()
                }
            }
        } else {
            enter()
        }
    }

    private fun privacyDialog(layout: Int, result: (Boolean) -> Unit) {
        val dialog = Dialog(this)
        dialog.setContentView(layout)
        // Not cancelable, so it closes only through agree or disagree, each of which dismisses it
        // before reporting.
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.tv_agree)!!.setOnClickListener {
            dialog.dismiss()
            result(true)
        }
        dialog.findViewById<View>(R.id.tv_disagree)!!.setOnClickListener {
            dialog.dismiss()
            result(false)
        }
        // The link views are optional in a layout, hence the safe calls; opening a link leaves the
        // dialog up.
        dialog.findViewById<View>(R.id.agreement)?.setOnClickListener { BrowserActivity.start(this, MUrlGet.userAgreementUrl()) }
        dialog.findViewById<View>(R.id.privacy)?.setOnClickListener { BrowserActivity.start(this, MUrlGet.userPrivacyUrl()) }
        dialog.show()
    }

    private fun onPrivacyAgreed() {
        // Cleared first, so later launches skip the dialog and go straight to enter().
        MStore.putBoolean("app_first_open", false)
        MStat.initSensorSdk()
        enter()
    }

    private fun enter() {
        // Incremented on every pass through enter, the first open included.
        MStore.putInt("key_open_app_times", MStore.getInt("key_open_app_times") + 1)
        if (FlavorUtils.isClipApp()) BaseApp.appFunc.initClipAppData()
        MDevice.init(object : MCallBackProcess {
            override fun onProcessComplete() {
                BaseApp.appFunc.initAdSdk() // after the OAID is fetched: the ad SDKs read it
                // The ad SDK starts even when the activity is finishing; only navigation is
                // skipped.
                if (isFinishing) return
                // The A page takes precedence over login state.
                when {
                    BaseApp.appInfo.containA() -> BaseApp.appFunc.openAPage(this@MainActivity)
                    BaseApp.appInfo.isLogin() -> BaseApp.appFunc.openGamePage(this@MainActivity)
                    else -> BaseApp.appFunc.openLoginActivity(this@MainActivity)
                }
            }
        })
    }
}
