package com.velvidex.base.business.net.bean

/**
 * plfg 可弹出去评论，fake 弹虚拟评分
 */
data class GoCommentResult(var plfg: Boolean = false, var fake: Boolean = false)
