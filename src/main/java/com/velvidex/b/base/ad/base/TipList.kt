/*
 * An ArrayList of Tip segments, each holding a line-break flag, text and a colour string.
 */
package com.velvidex.b.base.ad.base

/**
 * 视频加载后的提示文案，按段着色
 */
class TipList : ArrayList<TipList.Tip>() {
    data class Tip(var newline: Boolean = false, var content: String = "", var color: String = "")
}
