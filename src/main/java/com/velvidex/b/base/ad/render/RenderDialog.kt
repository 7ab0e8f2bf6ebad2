/*
 * A dialog that hosts a native ad in a container added to its layout during construction. It shows
 * a loading view until ad() hides it, and offers a button whose label follows the app's task.
 */
package com.velvidex.b.base.ad.render

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.velvidex.b.core.ad.R

/**
 * 自渲染广告弹窗：广告加载完成前显示加载中
 */
class RenderDialog private constructor(context: Context) : Dialog(context) {

    /**
     * Created with the dialog and placed into render_container in init, so callers can render into
     * getAdContainer right after create.
     */
    private val adContainer = NativeAdContainer(context)

    companion object {
        fun create(ctx: Context): RenderDialog = RenderDialog(ctx)
    }

    init {
        setContentView(R.layout.dialog_custom_layout)
        // Not cancelable, so back presses and outside taps do nothing; render_close is the only
        // way to dismiss.
        setCancelable(false)
        findViewById<ViewGroup>(R.id.render_container).addView(adContainer)
        findViewById<View>(R.id.render_close).setOnClickListener { dismiss() }
    }

    fun showDialog() = show()

    fun getAdContainer(): NativeAdContainer? = adContainer

    fun getBtnView(): TextView? = findViewById(R.id.render_btn)

    /**
     * @param action 任务：1 下载，2 安装，3 打开
     */
    fun setAppInfo(appName: String, iconUrl: String, action: String) {
        findViewById<TextView>(R.id.render_title).text = appName
        // Example: "1" selects download, "2" selects install, and any other value selects open.
        val text = when (action) {
            "1" -> R.string.render_download
            "2" -> R.string.render_install
            else -> R.string.render_open
        }
        getBtnView()?.setText(text)
    }

    /**
     * 广告已展示，隐藏加载中
     */
    fun ad() {
        findViewById<View>(R.id.render_loading).visibility = View.GONE
    }
}
