/*
 * Installs a crash hook that records the stack trace as a statistic and then hands the crash to
 * the handler that was set before.
 */
package com.velvidex.base.business.base

import android.util.Log
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 隐私同意前即可进行的初始化：崩溃统计(事件在统计SDK启动前排队)
 */
object BaseSdk {
    fun initBeforePrivacy() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            MStatNew.hitCrash(Log.getStackTraceString(e))
            // Chaining keeps the earlier handler's behaviour; when none was set, the crash is only
            // recorded.
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
