/*
 * A singleton that restores the stored isShowIcon flag, which defaults to true when nothing is
 * stored. For the G7 group it also copies the flag to ClipConfig.isShowAppName.
 */
package com.velvidex.b.base.clip

import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MStore

/**
 * 录屏包数据：恢复上次游戏设置的是否显示icon
 */
class LoadClipAd private constructor() {

    companion object {
        private val instance = LoadClipAd()
        fun instance(): LoadClipAd = instance
    }

    fun initData() {
        JsCallNative.isShowIcon = MStore.getBoolean("isShowIcon", true)
        if (GroupUtils.isG7()) {
            ClipConfig.isShowAppName = JsCallNative.isShowIcon
        }
    }
}
