/*
 * Drives native-side setup for the game activity. init stores the activity and bridge, lays a
 * full-screen loading view over the content and records game-entry stats. Once the main thread
 * first goes idle, it schedules the real-name and notification prompts three seconds later.
 * hideStartLoadingView hides that view, saves the entered-game flag and starts a channel request
 * that can retry with growing delays. State lives in a singleton with a static activity reference
 * and a main-looper Handler, and init must run before any method that reads gameActivity.
 */
package com.velvidex.b.base.js.base

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.meltezo.base.sdk.log.DebugReport
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.tool.RealNameUtils
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.GdtGuiYinData
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.notification.NotificationUtils
import com.velvidex.base.business.utlis.ShellConfigUtils
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStoreHelper
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.performance.MAppPerformance
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld

/**
 * Suppresses the lint warning for the Activity kept in a static companion field.
 */
@SuppressLint("StaticFieldLeak")
class GameHandler {

    companion object {
        /**
         * Synchronized lazy init yields one shared instance even if first touched from several
         * threads.
         */
        val instance: GameHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { GameHandler() })

        /**
         * Set true in onActivityResume and false in onActivityPause, so it reflects foreground
         * state between those calls.
         */
        var onAppActivityFronted: Boolean = false

        /**
         * Reading this before init throws UninitializedPropertyAccessException. Each later init
         * replaces the stored activity.
         */
        private lateinit var gameActivity: Activity
        fun getGameActivity() = gameActivity
    }

    private val tag = "GameHandler"

    /**
     * 延迟处理bar
     */
    private val handler = Handler(Looper.getMainLooper())
    private val maxRetryCount = 3
    private var retryReqCount = 0
    /**
     * Indexed by retryReqCount, so it needs at least maxRetryCount entries. The counter is never
     * reset, so the singleton gets three retries in total, not three per request.
     */
    private val retryDelays = listOf(30000L, 30000L, 60000L)

    private var loadingView: View? = null
    private var bridge: IBridge? = null


    fun init(activity: Activity, bridge: IBridge) {
        gameActivity = activity
        this.bridge = bridge

        onOpenGamePage()

        activity.runOnUiThread {
            MAppPerformance.reportPeriodic()

            // The handler returns false, so it is removed after its first run and the delayed
            // prompts are scheduled once per init.
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                handler.postDelayed({
                    // 显示实名认证弹窗
                    if (shouldShowRealNameDialog()) {
                        RealNameUtils.showRealNameDialog(activity)
                    }

                    NotificationUtils.show(activity)

                }, 3000)
                return@IdleHandler false
            })

        }
    }

    private fun shouldShowRealNameDialog(): Boolean {
        // 圈量没有real-name或real-name=false才触发实名弹窗
        val hasRealNameAuthConfig = ShellConfigUtils.hasRealNameAuthConfig()
        val isRealNameAuthEnabled = ShellConfigUtils.isRealNameAuthEnabled()

        // With lock on and no config, it shows. With lock on and config enabled, it shows. With
        // lock on and config present but disabled, it does not. With lock off, it never shows.
        return AppCache.Lock.isLock() && (!hasRealNameAuthConfig || isRealNameAuthEnabled)
    }

    fun onNewIntent() {
        // 判定广告是否可用
        MixAdManager.adSdkIsValid_2()
    }

    fun onActivityResume() {
        onAppActivityFronted = true

        // 调试模式下，显示调试弹窗
        DebugPlugin.getInstance().showDebugPlugin(5000)

    }

    fun onActivityPause() {
        onAppActivityFronted = false
    }

    private fun onOpenGamePage() {
        // 显示加载bg
        showStartLoadingView()
        // 进入游戏
        MStatOld.enterGame()

        MStatNew.hitOpenGame()
    }

    /**
     * If no bridge has been set yet, the message is dropped without error.
     */
    fun nativeCallJsFunction(msgType: String?, jsonData: String?) {
        bridge?.nativeCallJsFunction(msgType, jsonData)
    }

    val container: ViewGroup?
        get() = bridge?.container


    private fun showStartLoadingView() {

        gameActivity.runOnUiThread{

            MLog.d(tag, "showStartLoadingView")

            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            val id = if (AppCache.Lock.isLock()) R.layout.layout_load_bg_lock else R.layout.layout_load_bg
            // Inflated with no parent and added through addContentView, so it sits on top of the
            // existing content with match-parent params.
            loadingView = LayoutInflater.from(gameActivity).inflate(id, null)
            gameActivity.addContentView(loadingView, params)
        }
    }

    fun hideStartLoadingView() {
        gameActivity.runOnUiThread{
            MLog.d(tag, "hideStartLoadingView")

            // 保存标记：用户进入过游戏
            MStoreHelper.saveEnterGameBefore()
            // The view is only hidden, not removed. If hide runs before show's posted block,
            // loadingView is still null, but the request below still starts.
            loadingView?.visibility = View.GONE

            // 游戏加载结束后，去拉取一次广优接口
            reqGdtChannel()
        }

    }

    /**
     * 请求广优的接口
     */
    private fun reqGdtChannel() {

        MNet.getGdtChannel(object : MCallbackNet<GdtGuiYinData> {

            override fun onSuccess(result: GdtGuiYinData) {
                MLog.d(tag, "getGdtChannel success: $result")

                DebugReport.reportMsg("gdtChannel", "success: $result")

                when {
                    // A positive dsp ends the chain. Zero or negative falls through to the retry
                    // flag.
                    result.dsp > 0 -> {
                        MLog.d(tag, "getGdtChannel success, channel: " + result.dsp)
                        MixAdManager.setGDTGyChannel(result.dsp)
                    }
                    else -> {
                        MLog.d(tag, "getGdtChannel success, but no valid channel, retry: ${result.retry}, dsp: ${result.dsp}")

                        when (result.retry) {
                            0 -> {
                                // 稳定，无需重试
                            }
                            1 -> {
                                // 渠道可用，但当前暂无渠道, 需要重试
                                retryReq()
                            }
                            else -> {
                                MLog.e(tag, "getGdtChannel unexpected response: retry=${result.retry} dsp=${result.dsp}")
                            }
                        }
                    }
                }
            }

            override fun onFailed(errorCode: Int, errorInfo: String) {
                DebugReport.reportMsg("gdtChannel", "failed: errorCode=$errorCode errorInfo=$errorInfo")
                MLog.e(tag, "getGdtChannel failed: errorCode:$errorCode errorInfo:$errorInfo")

                retryReq()
            }

            // Tracing from a count of 0: wait 30000 ms then count becomes 1, wait 30000 ms then 2,
            // wait 60000 ms then 3. The next failure sees 3 < 3 false and stops. The delay index
            // is read before the posted block increments.
            private fun retryReq() {
                MLog.d(tag, "getGdtChannel retry count: $retryReqCount")
                if (retryReqCount < maxRetryCount) {
                    handler.postDelayed({
                        retryReqCount++
                        MLog.d(tag, "getGdtChannel 第 $retryReqCount 次重试")
                        reqGdtChannel()
                    }, retryDelays[retryReqCount])
                } else {
                    MLog.d(tag, "getGdtChannel max retry, stop retrying")
                }
            }
        })
    }

    fun onGameLoadOverAndStart(hotUpdateTime: Int) {
        MLog.d(tag, "onGameLoadOverAndStart")

        // Passes hotUpdateTime straight to stats and changes no handler state.
        MStatNew.hitGameLoadOver(hotUpdateTime)
    }

}
