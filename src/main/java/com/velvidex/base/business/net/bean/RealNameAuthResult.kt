/*
 * Reply of the real-name match and status calls, filled by Gson.
 */
package com.velvidex.base.business.net.bean

data class RealNameAuthResult(var message: String = "", var success: Boolean = false)
