/*
 * Holds one switch: whether cash rows prefix the app name. It starts true outside groups 5, 7 and
 * 10.
 */
package com.velvidex.b.base.clip

import com.velvidex.base.business.utlis.GroupUtils

object ClipConfig {
    var isShowAppName: Boolean = !GroupUtils.isG5() && !GroupUtils.isG7() && !GroupUtils.isG10()
}
