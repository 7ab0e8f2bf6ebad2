/*
 * Delivers one result; for example, LoginHintDialog sends true for agree and false for disagree.
 */
package com.velvidex.base.library.callback

interface MCallBackResult<T> {
    fun onResult(result: T)
}
