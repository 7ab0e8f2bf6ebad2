/*
 * A base activity that sets the subclass layout and draws content behind a transparent status bar.
 * It also pads an optional toolbar so that the toolbar clears the bar. Subclasses supply the
 * layout id and may override the toolbar and icon-colour hooks, which onCreate reads once.
 */
package com.velvidex.base.business.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * 页面基类：设置布局，沉浸式状态栏，toolbar 让出状态栏高度
 */
abstract class BaseActivity : Activity() {

    abstract fun setLayoutId(): Int

    open fun setImmersionToolbar(): Toolbar? = null

    open fun setStatusBarFontDark(): Boolean = true

    /**
     * As on the SDK: a missing view comes back as null, and the result is not null-checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The light-status-bar flag gives dark icons, which is the default because
        // setStatusBarFontDark returns true.
        if (setStatusBarFontDark()) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        setImmersionToolbar()?.let {
            // The height comes from the system dimen, and the padding grows by 0 if that resource
            // is missing. Example: a top padding of 10 with a 72 px bar becomes 82.
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            val h = if (id > 0) resources.getDimensionPixelSize(id) else 0
            it.setPadding(it.paddingLeft, it.paddingTop + h, it.paddingRight, it.paddingBottom)
        }
    }
}
