/*
 * Throttles taps: doubleClick returns true, meaning ignore, when called within clickInterval ms of
 * the last accepted tap, and only accepted taps update that time.
 */
package com.velvidex.base.library.tool

object DoubleClick {
    private var continuousClickCount = 0
    private var lastClickTime: Long = 0

    /**
     * 点击间隔小于 clickInterval 毫秒即点击无效
     */
    fun doubleClick(clickInterval: Long = 800L): Boolean {
        if (System.currentTimeMillis() - lastClickTime < clickInterval) {
            // The fourth rejected tap in a row shows the toast and resets the count.
            if (++continuousClickCount > 3) {
                continuousClickCount = 0
                MToast.show("点击太频繁，请稍后重试")
            }
            return true
        }
        continuousClickCount = 0
        lastClickTime = System.currentTimeMillis()
        return false
    }

}
