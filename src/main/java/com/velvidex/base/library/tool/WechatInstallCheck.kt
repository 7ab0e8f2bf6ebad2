/*
 * Looks up com.tencent.mm in the package manager, reports the result through MStatNew and returns
 * it; any exception from the lookup counts as not installed.
 */
package com.velvidex.base.library.tool

import android.content.Context
import com.velvidex.base.library.tool.stat.MStatNew

object WechatInstallCheck {
    fun check(ctx: Context): Boolean {
        val installed = try {
            ctx.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: Exception) {
            false
        }
        MStatNew.hitWxIsInstalled(installed)
        return installed
    }
}
