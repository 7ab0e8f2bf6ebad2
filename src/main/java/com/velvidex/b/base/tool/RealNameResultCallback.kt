/*
 * A result listener that opens RealNameAuthDialog on the given activity only when it receives
 * true; false is ignored.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import com.velvidex.b.base.dialog.RealNameAuthDialog
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 提示弹窗确认后打开实名认证
 */
class RealNameResultCallback(private val activity: Activity) : MCallBackResult<Boolean> {
    override fun onResult(result: Boolean) {
        if (result) RealNameAuthDialog(activity).show()
    }
}
