/*
 * Shows a non-cancelable rating prompt with a star bar. Confirming reads the current rating
 * truncated to whole stars, records it as a statistic and reports GoCommentVirtualResult(true,
 * stars). Cancelling reports GoCommentVirtualResult(false, 0). Changing the rating only logs it
 * and swaps the confirm button's background, without enabling or disabling anything.
 */
package com.velvidex.b.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

class GoCommentVirtualDialog(context: Context) : Dialog(context) {

    /**
     * Stays null until setListener is called; until then results are dropped after the dialog
     * closes.
     */
    private var listener: MCallBackResult<GoCommentVirtualResult>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_go_comment_virtual)
        setCancelable(false)
        window?.let {
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        // Gives the progress and secondary progress layers the same tint.
        ratingBar.progressTintList = ColorStateList.valueOf(Color.parseColor("#FFD700"))
        ratingBar.secondaryProgressTintList = ColorStateList.valueOf(Color.parseColor("#FFD700"))
        val btn = findViewById<TextView>(R.id.tv_agree_continue)
        btn.setOnClickListener {
            MStatNew.clickGoComment("点击评分")
            dismiss()
            // toInt truncates, so a rating of 3.5 is reported and logged as 3 stars.
            val stars = ratingBar.rating.toInt()
            MLog.d("GoCommentVirtualDialog", "用户选择的星级: $stars")
            MStatNew.virtualGoComment("$stars")
            listener?.onResult(GoCommentVirtualResult(true, stars))
        }

        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            MLog.d("GoCommentVirtualDialog", "用户选星: $rating")
            btn.setBackgroundResource(R.drawable.shape_go_comment_btn_bg)
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            MStatNew.clickGoComment("点击取消")
            dismiss()
            // Cancel always reports zero stars, whatever the bar currently shows.
            listener?.onResult(GoCommentVirtualResult(false, 0))
        }
    }

    /**
     * 设置结果回调
     *
     * @param listener 回调，包含“继续与否”和用户选择的星级
     */
    fun setListener(listener: MCallBackResult<GoCommentVirtualResult>): GoCommentVirtualDialog = apply {
        this.listener = listener
    }
}
