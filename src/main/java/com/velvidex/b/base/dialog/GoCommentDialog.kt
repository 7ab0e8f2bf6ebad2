/*
 * Shows a non-cancelable, full-width prompt with two buttons. Each button records a click
 * statistic, dismisses the dialog, then reports true (continue) or false (cancel) to the listener
 * passed to setListener, which returns the dialog for chaining. With no listener set, a click only
 * records the statistic and closes the dialog.
 */
package com.velvidex.b.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.stat.MStatNew

class GoCommentDialog(context: Context) : Dialog(context) {

    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_go_comment)
        setCancelable(false)
        // Stretches the window across the screen, sizes it to the layout's height and clears the
        // default background so only the layout's own drawing shows.
        window?.let {
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        findViewById<TextView>(R.id.tv_agree_continue).setOnClickListener {
            MStatNew.clickGoComment("点击评分")
            dismiss()
            listener?.onResult(true)
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            MStatNew.clickGoComment("点击取消")
            dismiss()
            listener?.onResult(false)
        }
    }

    /**
     * 设置点击结果回调监听
     *
     * @param listener 回调 true：用户点击了“继续”；false：用户点击了“取消”
     */
    fun setListener(listener: MCallBackResult<Boolean>): GoCommentDialog = apply {
        this.listener = listener
    }
}
