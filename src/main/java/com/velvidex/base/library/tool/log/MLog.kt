/*
 * Logs to Logcat behind a runtime switch and keeps each logged entry, stamped with server time, in
 * an in-memory list. Every level goes through log, which builds the tag, drops everything while
 * disabled, then appends to the capped cache under a lock.
 */
package com.velvidex.base.library.tool.log

import android.util.Log
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime

object MLog {

    private const val TAG = "MLog"

    /**
     * Starts from the stored switch, defaulting to the debug flag; setLogEnable changes only this
     * in-memory value.
     */
    private var isLogEnable = MStore.getBoolean("key_debug_log_switch", BaseApp.isDebug())

    private var debugLogListCache: ArrayList<LogCacheData>? = null
    private var debugLogCacheSize = 200

    @JvmStatic
    fun isLogEnable() = isLogEnable

    @JvmStatic
    fun setLogEnable(isLogEnable: Boolean) {
        this.isLogEnable = isLogEnable
    }

    fun i(message: String) = i("", message)
    fun i(tag: String, message: String) = log(LogLevel.INFO, tag, message)

    fun w(message: String) = w("", message)
    fun w(tag: String, message: String) = log(LogLevel.WARN, tag, message)

    fun d(message: String) = d("", message)
    fun d(tag: String, message: String) = log(LogLevel.DEBUG, tag, message)

    fun e(message: String) = e("", message)
    fun e(tag: String, message: String) = log(LogLevel.ERROR, tag, message)

    private fun log(level: LogLevel, tag: String, message: String) {
        // A blank tag gives "MLog" and tag "net" gives "MLog_net"; the cache keeps the raw tag.
        val tagStr = if (tag.isBlank()) TAG else "${TAG}_$tag"

        if (!isLogEnable) return
        when (level) {
            LogLevel.INFO -> Log.i(tagStr, message)
            LogLevel.WARN -> Log.w(tagStr, message)
            LogLevel.DEBUG -> Log.d(tagStr, message)
            LogLevel.ERROR -> Log.e(tagStr, message)
        }
        addLogToDebugCache(level, tag, message)
    }

    /**
     * Returns the live list, not a copy, and null until the first enabled log call.
     */
    fun getLogCacheData(): ArrayList<LogCacheData>? {
        return debugLogListCache
    }

    @Synchronized
    private fun addLogToDebugCache(level: LogLevel, tag: String, message: String) {
        if (debugLogListCache == null) {
            debugLogListCache = arrayListOf()
        }

        debugLogListCache?.let {
            // With a cap of 200, this fires at 201 entries and clears the oldest 133 (200*2/3),
            // leaving 68 before the new one.
            if (it.size > debugLogCacheSize) {
                it.subList(0, debugLogCacheSize * 2 / 3).clear()
            }
            val logCacheData = LogCacheData(
                level,
                tag,
                message,
                MTime.getCurrentServerTimeFormated()
            )
            it.add(logCacheData)
        }
    }

    enum class LogLevel {
        DEBUG, INFO, WARN, ERROR
    }
}
