/*
 * Retries failed HTTP calls and then falls back to other host suffixes. intercept first checks
 * connectivity, then calls doRequest, which makes up to maxRetries attempts with a pause of
 * retryInterval ms between them. A 401 is handed back at once instead of being retried. If the
 * result is still null or unsuccessful and NetHost allows it, each suffix in
 * NetHost.hostSuffixList is tried in turn, each with its own full retry loop, and the shared
 * NetHost.currentHostSuffix is updated as it goes. Anything still failing ends in an IOException.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.log.MLog
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.SocketException

/**
 * 网络请求拦截器
 * 网络失败时按指定次数和间隔重试，仍失败则切换域名重试
 */
class RetryInterceptor(
    private val maxRetries: Int,
    private val retryInterval: Long
) : Interceptor {

    private val logTag = "RetryInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 判断网络是否可用
        if (!MTool.isNetworkAvailable()) {
            MToast.show("当前网络不可用，请检查您的网络状态")
            // IOException is the failure type that an OkHttp interceptor declares, so it reaches
            // the caller as a normal request failure.
            throw IOException("网络不可用")
        }

        var request = chain.request()
        // 原始请求
        var response = doRequest(chain, request)

        // 如果是401状态码，返回该状态码
        if (response != null && response.code == 401) {
            return response
        }

        // 如果请求失败，切换域名重试
        if (response == null || !response.isSuccessful) {
            if (NetHost.needChangeHostSuffixRetry()) {
                for (newHostSuffix in NetHost.hostSuffixList) {
                    MLog.d(logTag, "更换域名重新请求：${NetHost.currentHostSuffix} --> $newHostSuffix")
                    // Replaces the current suffix in the latest URL and then records the new one
                    // as current. For example, with current "a" and list ["b","c"], the first pass
                    // swaps a for b; if that fails, the next pass swaps b for c.
                    val newUrl = request.url.toString().replace(NetHost.currentHostSuffix, newHostSuffix)
                    NetHost.currentHostSuffix = newHostSuffix
                    // FORCE_NETWORK stops the response cache from answering the request to the new
                    // host.
                    request = chain.request().newBuilder().url(newUrl).cacheControl(CacheControl.FORCE_NETWORK).build()
                    response = doRequest(chain, request)
                    // The loop stops at the first success; otherwise response keeps the last
                    // attempt's result, which may be null.
                    if (response != null && response.isSuccessful) {
                        break
                    }
                }
            }
        }

        // 最终请求失败，抛出异常
        if (response == null || !response.isSuccessful) {
            // A 401 met during host fallback counts as unsuccessful, so it also ends here.
            throw IOException("请求失败，已达到最大重试次数")
        } else {
            return response
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response? {
        var response: Response?
        var retryCount = 0 // 初始化重试次数
        // 进入重试
        while (retryCount < maxRetries) {
            try {
                retryCount++ // 重试次数 + 1
                MLog.d(logTag, "第 $retryCount 次请求：${request.url}")
                response = chain.proceed(request) // 请求接口，获取响应结果

                // 请求成功或者401状态码，直接返回
                if (response.isSuccessful) {
                    return response
                }
                if (response.code == 401) {
                    return response
                }
                // Frees the failed response's body and connection before the next attempt.
                response.close()
            } catch (e: SocketException) {
                // The toast appears only when a SocketException happens on the final attempt.
                if (retryCount == maxRetries) {
                    MToast.show("网络连接异常")
                }
                MLog.e(logTag, "请求失败：$e")
            } catch (e: Exception) {
                MLog.e(logTag, "请求失败：$e")
            }
            // 重试前等待一段时间，防止请求过快导致服务器压力过大
            if (retryCount < maxRetries) {
                // The pause blocks the calling thread and is skipped after the last attempt. With
                // 3 retries and 2000 ms, that adds at most about 4 s of waiting.
                Thread.sleep(retryInterval)
            }
        }
        // 重试次数用尽，返回null
        return null
    }

}
