/*
 * Hashes appId followed by s with MD5 and returns 32 lowercase hex characters; %02x treats each
 * Byte as unsigned, so -1 becomes ff.
 */
package com.velvidex.b.base.tool

import com.velvidex.base.business.base.BaseApp
import java.security.MessageDigest

object SignUtils {
    /**
     * 上报签名：MD5(appId + s)
     */
    fun getCommonSign(s: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest((BaseApp.appInfo.appId() + s).toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
