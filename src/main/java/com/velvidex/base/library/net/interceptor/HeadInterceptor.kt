/*
 * Adds app, device and user headers to each request that passes through it. Values are read from
 * appInfo and AppCache at send time, so after a login, later requests carry the new userId and
 * token.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求头
 */
class HeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val info = BaseApp.appInfo
        // header replaces any header of the same name already set on the request.
        val request = chain.request().newBuilder()
            .header("appId", info.appId())
            .header("pkgId", info.pkgId())
            .header("product", info.product())
            .header("channel", info.channel())
            .header("appVersion", info.appVersion())
            .header("os", info.os())
            .header("oaid", info.oaid())
            .header("androidId", info.androidId())
            .header("userId", AppCache.User.getUserId())
            .header("token", AppCache.User.getToken())
            .build()
        return chain.proceed(request)
    }
}
