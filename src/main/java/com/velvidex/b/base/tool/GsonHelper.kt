/*
 * Parses JSON into the given class with a new Gson, turning any exception into null.
 */
package com.velvidex.b.base.tool

import com.google.gson.Gson

object GsonHelper {
    /**
     * 解析失败返回 null
     */
    fun <T> toEntity(json: String, cls: Class<T>): T? {
        return try {
            Gson().fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }
}
