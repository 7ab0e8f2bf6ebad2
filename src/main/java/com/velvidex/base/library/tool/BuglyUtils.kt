/*
 * Writes the text of a caught exception to the error log and sends it to stats as an other-error
 * event.
 */
package com.velvidex.base.library.tool

import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 捕获的异常上报
 */
object BuglyUtils {
    fun postCatchedException(e: Throwable) {
        MLog.e("BuglyUtils", e.toString())
        MStatNew.hitOtherError(e.toString())
    }
}
