/*
 * Checks for HTTP success: any status from 200 through 299 counts as ok.
 */
package com.velvidex.base.library.net.base

object NetCode {
    fun isNetOk(code: Int) = code in 200..299
}
