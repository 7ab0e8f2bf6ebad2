/*
 * Runs the login step after a guest or WeChat choice. It asks the server to log in; on success it
 * stores the user, the lock flags and any config in AppCache, then opens the game page unless the
 * server refused entry. The step start and the successful finish, with its start time, are sent to
 * stats; failures are logged and shown as a toast.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.LoginResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.stat.MStatNew
import java.lang.ref.WeakReference

/**
 * 登录步骤：游客或微信授权后向服务端登录，保存用户与配置，进入游戏
 */
object StepLogin {
    private const val STEP = "login"

    /**
     * code is the WeChat authorization code and stays null for guest login.
     */
    fun onLoginSuccess(activity: WeakReference<Activity>, isGuest: Boolean, code: String? = null) {
        val start = MTime.getElapsedRealtime()
        MStatNew.hitEnterStep(STEP, true)
        MNet.login(isGuest, code, object : MCallbackNet<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A blank userId goes down the failure path with code -3, and nothing is stored.
                if (result.userId.isBlank()) {
                    onFailed(-3, "userId empty")
                    return
                }
                MStatNew.hitEnterStep(STEP, false, start)
                AppCache.User.login(result.userId, result.token)
                AppCache.Lock.lockOne = result.lockOne
                AppCache.Lock.lockTwo = result.lockTwo
                AppCache.Lock.refuseEnter = result.refuseEnterGame
                result.config?.let { AppCache.Group.data = it.convert2CommonConfig() }
                MStatNew.hitLockStatus("lockOne=${result.lockOne}, lockTwo=${result.lockTwo}")
                // The activity is held weakly; if it is gone when the reply arrives, the results
                // are still stored but no page opens.
                val act = activity.get() ?: return
                if (AppCache.Lock.refuseEnterGame()) {
                    MStatNew.refuseEnterGame("server refuse")
                    MToast.show("服务器异常，请稍后再试")
                    return
                }
                BaseApp.appFunc.openGamePage(act)
            }

            override fun onFailed(errorCode: Int, errorInfo: String) {
                MStatNew.hitLoginEvent("LoginFailed", "登陆失败", "", errorCode.toString(), errorInfo)
                MToast.show("登陆失败，请重新登陆")
            }
        })
    }
}
