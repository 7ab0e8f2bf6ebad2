/*
 * Shows custom toast views, one with free text and one with progress. Each call inflates its
 * layout from BaseApp.instance without a parent and hands the view to MToast.
 */
package com.velvidex.b.base.ad

import android.view.LayoutInflater
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.MToast

/**
 * G10 提示
 */
object HToastViewG10 {
    fun showCustomToast(text: String) {
        val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_view_g10, null)
        view.findViewById<TextView>(R.id.tv_content).text = text
        MToast.showView(view)
    }

    fun awardEarn(status: Int, need: Int) {
        val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn3_g10, null)
        // E.g. status 2 and need 5 show "2/5".
        view.findViewById<TextView>(R.id.tv_status).text = "$status/$need"
        MToast.showView(view)
    }
}
