/*
 * Holds whether the user confirmed the rating prompt and the chosen stars.
 */
package com.velvidex.b.base.dialog

data class GoCommentVirtualResult(
    // 用户是否继续操作
    var ret: Boolean = false,

    // 用户选择的星级
    var stars: Int = 0,
)
