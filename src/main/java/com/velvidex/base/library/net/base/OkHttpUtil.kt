/*
 * Holds one process-wide OkHttpClient and builds it the first time it is asked for. The mInstance
 * singleton creates OkHttpUtil once, and construction makes sure the cache directory exists.
 * initHttpClient then builds the client with fixed timeouts, four interceptors and an 8 MiB
 * response cache, and returns that same client on every later call. Interceptors run in the order
 * they are added, so RetryInterceptor wraps the header, logging and timing interceptors, and each
 * retry attempt passes through them again.
 */
package com.velvidex.base.library.net.base

import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.net.interceptor.HeadInterceptor
import com.velvidex.base.library.net.interceptor.PLogInterceptor
import com.velvidex.base.library.net.interceptor.RetryInterceptor
import com.velvidex.base.library.net.interceptor.TimeInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * @Description 网络请求client构建类
 */
class OkHttpUtil private constructor() {
    /**
     * 连接超时时间
     */
    private val connectionTime: Long = 10

    /**
     * 请求写入数据超时时间
     */
    private val writeTime: Long = 10

    /**
     * 请求读取数据超时时间
     */
    private val readTime: Long = 30

    private val okHttpLog: PLogInterceptor by lazy {
        PLogInterceptor()
    }

    /**
     * client
     */
    private var okHttpClient: OkHttpClient? = null

    companion object {
        /**
         * 单例模式
         */
        val mInstance: OkHttpUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpUtil() }
    }

    /**
     * 初始化OkHttpClient,设置超时时间
     */
    fun initHttpClient(): OkHttpClient {
        // The client is built only on the first call, so its timeouts and interceptors cannot
        // change after that.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(connectionTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(3, 2000))
                .addInterceptor(HeadInterceptor())
                .addInterceptor(LogInterceptor(okHttpLog))
                .addInterceptor(TimeInterceptor())
                .cache(cache)
                .build()
        }
        return okHttpClient!!
    }

    /**
     * Under the app's cache directory.
     */
    private val cacheFile: File = File(BaseApp.instance.cacheDir, "okhttp3-cache-file")
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes; the L suffix keeps the value a Long.
     */
    private val maxSize = 8 * 1024 * 1024L

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * cacheFile is set and before cache is created on that directory.
     */
    init {
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }
    }

    /**
     * 响应缓存
     */
    private var cache: Cache = Cache(cacheFile, maxSize)

}
