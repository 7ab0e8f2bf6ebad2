/*
 * Shows a dialog that cannot be cancelled and reports the choice to the listener set before it is
 * shown: true for agree, false for disagree.
 */
package com.velvidex.base.business.enter.after.login

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.velvidex.base.R
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 未勾选协议时登录前的确认弹窗
 */
class LoginHintDialog(activity: Activity) : Dialog(activity) {
    private var listener: MCallBackResult<Boolean>? = null

    fun setListener(listener: MCallBackResult<Boolean>): LoginHintDialog = apply { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login_hint_dialog)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_agree)!!.setOnClickListener { close(true) }
        findViewById<TextView>(R.id.tv_disagree)!!.setOnClickListener { close(false) }
    }

    /**
     * The dialog is dismissed first, and then the listener, if any, gets the choice; with no
     * listener the choice is dropped.
     */
    private fun close(agree: Boolean) {
        dismiss()
        listener?.onResult(agree)
    }
}
