/*
 * Reads login and real-name switches from the shell config each time it is asked. Each has or is
 * method tells whether a key is present, and the paired getter gives its value, false when absent.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache

/**
 * 读取底座配置 appInfo.getAppShellConfig()
 */
object ShellConfigUtils {
    private val config get() = BaseApp.appInfo.getAppShellConfig()

    // 锁定时用渠道背景，底座强制游戏背景时除外
    fun hasLockUseChannelBg() = AppCache.Lock.isLock() && !config.optBoolean("FORCE_USE_GAME_BG", false)

    fun checkBoxIsSelected() = config.has("checkBoxIsSelected")
    fun getCheckBoxIsSelected() = config.optBoolean("checkBoxIsSelected")

    fun hasForceShowOrHideLoginHint() = config.has("forceShowLoginHint")
    fun forceShowOrHideLoginHint() = config.optBoolean("forceShowLoginHint")

    fun isShowLoginHint() = config.has("showLoginHint")
    val showLoginHint: Boolean get() = config.optBoolean("showLoginHint")

    // real-name=true 表示圈量已做实名，此时app自身实名关闭
    fun hasRealNameAuthConfig() = config.has("real-name")
    /**
     * With no real-name key this returns true, so the app's own check stays on.
     */
    fun isRealNameAuthEnabled() = !config.optBoolean("real-name", false)
}
