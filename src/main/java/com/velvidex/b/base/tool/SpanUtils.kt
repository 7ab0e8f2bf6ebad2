/*
 * Builds coloured text one segment at a time in a single SpannableStringBuilder and writes it to
 * the TextView on create.
 */
package com.velvidex.b.base.tool

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 分段设置文字颜色：append 后的 setForegroundColor 作用于刚追加的一段
 */
class SpanUtils private constructor(private val tv: TextView) {

    private val builder = SpannableStringBuilder()
    /**
     * Marks the start of the most recent append. Example: appending "ab" and then "cd" sets start
     * to 2, so the next colour spans 2 to 4; before any append, the span covers 0 to 0.
     */
    private var start = 0

    companion object {
        fun with(tv: TextView): SpanUtils = SpanUtils(tv)
    }

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): CharSequence {
        tv.text = builder
        return builder
    }
}
