/*
 * Accepts 17 digits followed by a digit or X. The last character must then equal checkCodes at the
 * weighted sum of the first 17 digits modulo 11.
 */
package com.velvidex.b.base.utlis.realname

/**
 * 18位身份证号校验（格式与校验码）
 */
class IDCardValidator {
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private val checkCodes = "10X98765432"

    fun isValidate18IdCard(id: String): Boolean {
        if (!Regex("\\d{17}[0-9Xx]").matches(id)) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
        // Example: a sum of 123 gives 123 % 11 = 2, so the last character must be 'X'; a lowercase
        // x passes through uppercaseChar.
        return checkCodes[sum % 11] == id[17].uppercaseChar()
    }
}
