/*
 * Builds a SpannableString with colored ranges through chained color calls; null text becomes an
 * empty string.
 */
package com.velvidex.base.library.tool

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * 文字分段着色
 */
class HSpannable private constructor(text: String?) {
    private val spannable = SpannableString(text ?: "")

    fun color(color: Int, start: Int, end: Int): HSpannable {
        // start and end must lie within the text, with end excluded; a range past the end makes
        // setSpan throw.
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun toSpannable(): CharSequence = spannable

    companion object {
        fun with(text: String?) = HSpannable(text)
    }
}
