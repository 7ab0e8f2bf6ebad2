/*
 * Wraps the app's private preferences file for typed reads and writes, and lets strings carry an
 * expiry. An expiring string stores its deadline, in epoch milliseconds, under its key plus a
 * suffix. getString checks that deadline before it reads, and the plain putString clears it.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.content.SharedPreferences
import com.velvidex.base.business.base.BaseApp

/**
 * 本地键值存储(SharedPreferences)
 */
object MStore {
    private const val EXPIRE_SUFFIX = "#expire"

    private val sp: SharedPreferences
        get() = BaseApp.instance.getSharedPreferences("m_store", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    /**
     * A value stored with an expiry reads as def once its time has passed.
     */
    fun getString(key: String, def: String = ""): String {
        // A stored 0, or no deadline at all, means the value does not expire.
        val expire = sp.getLong(key + EXPIRE_SUFFIX, 0L)
        // An expired value stays in the file; only the read falls back to def.
        if (expire > 0 && System.currentTimeMillis() > expire) return def
        return sp.getString(key, def) ?: def
    }

    fun putString(key: String, value: String) {
        // Removing the deadline keeps an older expiry from hiding the new value.
        sp.edit().putString(key, value).remove(key + EXPIRE_SUFFIX).apply()
    }

    /**
     * 带有效期的存储，expireMinutes 分钟后失效
     */
    fun putString(key: String, value: String, expireMinutes: Int) {
        // expireMinutes 5 written at time T stores T + 300000 as the deadline.
        sp.edit().putString(key, value)
            .putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireMinutes * 60_000L).apply()
    }
}
