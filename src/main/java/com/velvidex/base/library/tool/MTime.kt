/*
 * Keeps the gap between the server clock and the phone clock, set by synchronizedServerTime and
 * added to the phone clock for every server-time read. Until a sync the gap is 0, so server time
 * equals phone time.
 */
package com.velvidex.base.library.tool

import android.os.SystemClock
import com.velvidex.base.library.tool.stat.MStatNew
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间工具：开机时长[ms]与服务器时间
 */
object MTime {
    // 服务器时间 - 手机时间[ms]
    private var serverTimeOffset = 0L

    fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()

    fun getCurrentServerTimeMillis(): Long = System.currentTimeMillis() + serverTimeOffset

    fun getCurrentServerTimeFormated(): String = getFormatedTime(getCurrentServerTimeMillis())

    fun getFormatedTime(ms: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Date(ms))

    fun synchronizedServerTime(serverMs: Long) {
        val phoneMs = System.currentTimeMillis()
        // A server at 10500 ms and a phone at 10000 ms give 500.
        serverTimeOffset = serverMs - phoneMs
        MStatNew.hitSyncSeverTime(serverMs, phoneMs, serverTimeOffset)
    }
}
