/*
 * A container contract: send a typed message to JS, and expose the view group that hosts ads.
 */
package com.velvidex.b.base.js.base

import android.view.ViewGroup

/**
 * 游戏容器实现：原生调用JS，以及广告容器
 */
interface IBridge {
    fun nativeCallJsFunction(msgType: String?, jsonData: String?)

    val container: ViewGroup?
}
