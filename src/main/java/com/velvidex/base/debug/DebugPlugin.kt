/*
 * In debug builds only, shows a password prompt on the top activity after an optional delay. With
 * the right password it opens a dialog holding the JenkinsParamView page and releases that page
 * when the dialog closes. One shared instance is reached through getInstance.
 */
package com.velvidex.base.debug

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import com.velvidex.base.BuildConfig
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.debug.page.tabs.info.JenkinsParamView
import com.velvidex.base.library.tool.MToast
import java.lang.ref.WeakReference

/**
 * 调试入口：仅调试包，输入密码后展示打包参数
 */
class DebugPlugin private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun showDebugPlugin(delayMs: Int = 0) {
        if (!BaseApp.isDebug()) return
        handler.postDelayed({ askPassword() }, delayMs.toLong())
    }

    private fun askPassword() {
        // The top activity is read when the delayed task runs, not when it was posted, and nothing
        // shows if there is none or it is finishing.
        val activity = BaseApp.topActivity ?: return
        if (activity.isFinishing) return
        val input = EditText(activity)
        AlertDialog.Builder(activity).setTitle("debug").setView(input)
            .setPositiveButton("OK") { _, _ ->
                if (input.text.toString() != BuildConfig.DEBUG_PWD) {
                    MToast.show("密码错误")
                    // A wrong password only shows a toast; the prompt closes and has to be opened
                    // again.
                    return@setPositiveButton
                }
                val page = JenkinsParamView(WeakReference(activity))
                page.initView()
                AlertDialog.Builder(activity).setView(page.mRootView)
                    .setOnDismissListener { page.release() }.show()
            }.setNegativeButton("Cancel", null).show()
    }

    companion object {
        private val instance = DebugPlugin()

        @JvmStatic
        fun getInstance() = instance
    }
}
