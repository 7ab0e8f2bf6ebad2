/*
 * Converts dp to px at the app's density with rounding: 10 dp at density 2.75 gives 28.
 */
package com.velvidex.base.library.tool

import com.velvidex.base.business.base.BaseApp

object MScreen {
    fun dp2px(dp: Int): Int = (dp * BaseApp.instance.resources.displayMetrics.density + 0.5f).toInt()
}
