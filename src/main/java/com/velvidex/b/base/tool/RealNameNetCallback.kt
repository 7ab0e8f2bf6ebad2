/*
 * Handles the reply to the real-name check. A successful result shows a toast, and an unsuccessful
 * one opens RealNameAuthDialog on the given activity.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import com.velvidex.b.base.dialog.RealNameAuthDialog
import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.log.MLog

/**
 * 已实名则提示，否则打开实名认证
 */
class RealNameNetCallback(private val activity: Activity) : MCallbackNet<RealNameAuthResult> {
    override fun onSuccess(result: RealNameAuthResult) {
        if (result.success) {
            RealNameUtils.showHasRealNameAuthToast()
        } else {
            RealNameAuthDialog(activity).show()
        }
    }

    override fun onFailed(errorCode: Int, errorInfo: String) {
        // A network failure is only logged; the user sees nothing.
        MLog.e("RealNameNetCallback", "checkRealName onFailed: $errorCode, $errorInfo")
    }
}
