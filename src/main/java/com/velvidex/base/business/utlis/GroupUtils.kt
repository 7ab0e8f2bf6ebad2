/*
 * Exact, case-sensitive checks of appInfo.group() against four group names; any other value
 * matches none.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object GroupUtils {
    fun isG1() = BaseApp.appInfo.group() == "g1"
    fun isG5() = BaseApp.appInfo.group() == "g5"
    fun isG7() = BaseApp.appInfo.group() == "g7"
    fun isG10() = BaseApp.appInfo.group() == "g10"
}
