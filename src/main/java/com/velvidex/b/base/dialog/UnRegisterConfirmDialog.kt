/*
 * A confirmation dialog in which the agree button reports true only when the checkbox is ticked,
 * and cancel reports false.
 */
package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MToast

/**
 * 注销确认：勾选后才能确认
 */
class UnRegisterConfirmDialog(activity: Activity) : Dialog(activity) {

    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default cancelable setting is kept, so closing the dialog with back reports nothing
        // to the listener.
        setContentView(R.layout.unregister_confirm_dialog)
        val checkBox = findViewById<CheckBox>(R.id.check_box)
        findViewById<View>(R.id.tv_agree_continue).setOnClickListener {
            // When the box is unticked, the click shows a toast and leaves the dialog open without
            // sending a result.
            if (!checkBox.isChecked) {
                MToast.show("请先勾选")
                return@setOnClickListener
            }
            dismiss()
            listener?.onResult(true)
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onResult(false)
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): UnRegisterConfirmDialog = apply { this.listener = listener }
}
