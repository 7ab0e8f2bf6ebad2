/*
 * Writes the log interceptor's lines to MLog under the net tag; a null line is logged as empty.
 */
package com.velvidex.base.library.net.interceptor

import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor
import com.velvidex.base.library.tool.log.MLog

/**
 * 网络日志输出到 MLog
 */
class PLogInterceptor : LogInterceptor.Logger {
    override fun log(message: String?) {
        MLog.d("net", message ?: "")
    }
}
