package com.velvidex.base.business.net.bean

/**
 * GDT归因渠道：dsp>0 为渠道号，retry==1 表示稍后重试
 */
data class GdtGuiYinData(var dsp: Int = 0, var retry: Int = 0)
