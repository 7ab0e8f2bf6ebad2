/*
 * Shows reward toasts by inflating a layout from BaseApp.instance without a parent and passing the
 * view to MToast.
 */
package com.velvidex.b.base.ad

import android.view.LayoutInflater
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MToast

/**
 * G7 发奖提示
 */
object HToastViewG7 {
    fun awardEarn(status: Int) {
        // Status 3 picks toast_earn3_g7; every other status shares toast_earn_g7, and the status
        // value itself is not displayed.
        val layout = if (status == 3) R.layout.toast_earn3_g7 else R.layout.toast_earn_g7
        MToast.showView(LayoutInflater.from(BaseApp.instance).inflate(layout, null))
    }

    fun awardRichText(text: String) {
        val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn4_g7, null)
        view.findViewById<TextView>(R.id.tv_rich_text_content).text = text
        MToast.showView(view)
    }
}
