/*
 * A non-cancelable dialog whose single button dismisses it and reports true to the optional
 * listener.
 */
package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 登录失效，重新登录
 */
class ReLoginDialog(activity: Activity) : Dialog(activity) {

    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_relogin)
        setCancelable(false)
        findViewById<View>(R.id.bt_relogin).setOnClickListener {
            // The dialog is dismissed before the listener runs; without a listener the click only
            // closes it.
            dismiss()
            listener?.onResult(true)
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): ReLoginDialog = apply { this.listener = listener }
}
