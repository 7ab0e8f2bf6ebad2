/*
 * While the app is in the foreground, sends one minute of use to stats every minute from a
 * main-thread handler.
 */
package com.velvidex.base.business.utlis

import android.os.Handler
import android.os.Looper
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatEvent

/**
 * 前台使用时长每分钟上报一次
 */
object MAppUseTimeUtils {
    private const val PERIOD = 60_000L
    private val handler = Handler(Looper.getMainLooper())

    fun reportAppUseTimePeriodic() {
        // Clears earlier ticks, so calling this again restarts the cycle instead of running two in
        // parallel.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (BaseApp.isAppForeground()) {
                    MStat.hit(MStatEvent.APP_USE).put("extend1", "App使用时长").put("extend2", PERIOD).send(false)
                }
                // Reschedules itself even while in the background, so the loop never stops on its
                // own.
                handler.postDelayed(this, PERIOD)
            }
        }, PERIOD)
    }
}
