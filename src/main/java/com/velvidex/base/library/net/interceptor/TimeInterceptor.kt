/*
 * Inspects every response after it arrives. Codes that NetCode does not accept are logged and
 * reported to MStatNew with the URL. OK responses whose URL contains "/sf/mts" pass their
 * X-Server-Timestamp header to MTime for server time sync. The response is always returned
 * unchanged.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import okhttp3.Interceptor
import okhttp3.Response

class TimeInterceptor(): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!NetCode.isNetOk(response.code)) {
            MLog.e("网络请求失败 code=${response.code}")
            MStatNew.hitHttpParseError(request.url.toString(), "code=${response.code}")
        } else {
            val serverTime = response.header("X-Server-Timestamp")
            if (serverTime != null && response.request.url.toString().contains("/sf/mts")) {
                // toLong throws NumberFormatException if the header is not numeric, and that
                // exception leaves the interceptor.
                MTime.synchronizedServerTime(serverTime.toLong())
            }
        }
        return response
    }
}
