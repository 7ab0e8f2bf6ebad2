/*
 * Immutable record of one log entry: its level, tag, message and formatted time.
 */
package com.velvidex.base.library.tool.log

data class LogCacheData(val level: MLog.LogLevel, val tag: String, val message: String, val time: String)
