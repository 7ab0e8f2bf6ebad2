/*
 * A non-cancelable dialog whose only button closes it and reports true; no false result is ever
 * sent.
 */
package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 实名认证提示：点击去认证
 */
class RealNameTipDialog(activity: Activity) : Dialog(activity) {

    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_real_name_tip_dialog)
        setCancelable(false)
        // The listener is read at click time, so setListener may be called after creation; with
        // none set the button only dismisses.
        findViewById<View>(R.id.tv_real_name_auth).setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): RealNameTipDialog = apply { this.listener = listener }
}
