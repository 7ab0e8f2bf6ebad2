/*
 * Computes whole years of age from the birth year at indexes 6 to 9 of the ID and the month-day at
 * indexes 10 to 13.
 */
package com.velvidex.b.base.utlis.realname

import java.util.Calendar

/**
 * 从身份证号的出生日期计算周岁
 */
class IDCardInfoExtractor(id: String) {
    val age: Int

    init {
        val now = Calendar.getInstance()
        val year = id.substring(6, 10).toInt()
        val monthDay = id.substring(10, 14).toInt()
        // Example: today, March 5, becomes 305; a birthday of 0612 is 612, and since 305 < 612 one
        // year is subtracted.
        val today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)
        age = now.get(Calendar.YEAR) - year - if (today < monthDay) 1 else 0
    }
}
