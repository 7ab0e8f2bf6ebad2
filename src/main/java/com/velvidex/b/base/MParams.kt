/*
 * Builds a JSON object of parameters: with() makes a fresh instance, put() adds an entry and
 * returns the same instance for chaining, and putDefault() adds app, device and user fields in one
 * chain.
 */
package com.velvidex.b.base

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import org.json.JSONObject

/**
 * 传给游戏的参数
 */
class MParams private constructor() {

    val params = JSONObject()

    companion object {
        fun with(): MParams = MParams()
    }

    fun put(key: String, value: Any): MParams {
        // JSONObject.put replaces an existing key, so the last put of a key wins, and it throws
        // for a non-finite double.
        params.put(key, value)
        return this
    }

    /**
     * 设备和应用的默认参数
     */
    fun putDefault(): MParams {
        val info = BaseApp.appInfo
        // Because later puts replace earlier ones, calling this after custom put() calls
        // overwrites any of them that share a key with these defaults.
        return put("appName", info.appName())
            .put("product", info.product())
            .put("applicationId", info.applicationId())
            .put("appId", info.appId())
            .put("pkgId", info.pkgId())
            .put("appVersion", info.appVersion())
            .put("appVersionCode", info.appVersionCode())
            .put("channel", info.channel())
            .put("flavor", info.flavor())
            .put("group", info.group())
            .put("os", info.os())
            .put("oaid", info.oaid())
            .put("deviceId", info.deviceId())
            .put("androidId", info.androidId())
            .put("adSdkVersion", info.adSdkVersion())
            .put("userId", AppCache.User.getUserId())
            .put("isLock", info.isLock())
    }
}
