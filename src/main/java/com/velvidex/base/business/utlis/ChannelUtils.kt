/*
 * Reads the CHANNEL meta-data once and caches it. It then tells which market the build targets by
 * substring match on the lower-cased name.
 */
package com.velvidex.base.business.utlis

import android.content.pm.PackageManager
import com.velvidex.base.business.base.BaseApp

/**
 * 渠道：取 manifest meta-data CHANNEL，没有时为 default
 */
object ChannelUtils {
    private var channel: String? = null

    fun getChannel(): String {
        channel?.let { return it }
        val app = BaseApp.instance
        val meta = try {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: Exception) {
            null
        }
        // A lookup error, missing meta-data or a blank value all yield default. That value is
        // cached too, so later calls do not retry.
        return (meta?.getString("CHANNEL")?.takeIf { it.isNotBlank() } ?: "default").also { channel = it }
    }

    fun getMarketChannel(): String = getChannel().lowercase()

    /**
     * These are substring checks, so more than one of them can be true for the same channel name.
     */
    fun isMarketHuaWei() = getMarketChannel().contains("huawei")
    fun isMarketHonor() = getMarketChannel().contains("honor")
    fun isMarketXiaomi() = getMarketChannel().contains("xiaomi")
    fun isMarketOppo() = getMarketChannel().contains("oppo")
    fun isMarketViVo() = getMarketChannel().contains("vivo")
}
