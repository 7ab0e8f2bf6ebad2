/*
 * Formats the current moment for MCash's defaults: one string with full date and time using
 * Chinese date markers, and one compact yyyyMMdd string, both in the default locale.
 */
package com.velvidex.b.base.clip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getFormatedCurrentDate(): String {
    val date = Date()
    val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault())
    return sdf.format(date)
}

fun getFormatedCurrentDateLong(): String {
    val date = Date()
    val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return sdf.format(date)
}
