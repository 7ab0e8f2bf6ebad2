/*
 * For each request with a callback, MNet calls exactly one of these on the main thread.
 */
package com.velvidex.base.library.callback

interface MCallbackNet<T> {
    fun onSuccess(result: T)
    fun onFailed(errorCode: Int, errorInfo: String)
}
