/*
 * Handles the real-name check in one of two ways. For the G10 group, a stored flag chooses between
 * a toast saying the user is already verified and a tip dialog. For other users, a network check
 * runs instead.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import com.velvidex.b.base.dialog.RealNameTipDialog
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog

object RealNameUtils {
    fun showRealNameDialog(activity: Activity) {
        if (GroupUtils.isG10()) {
            if (MStore.getBoolean("has_show_real_name_toast", false)) {
                showHasRealNameAuthToast()
                MLog.d("RealNameUtils", "已实名过")
            } else {
                // The dialog's result goes to RealNameResultCallback, which also receives the
                // activity.
                RealNameTipDialog(activity)
                    .setListener(RealNameResultCallback(activity))
                    .show()
            }
        } else {
            MNet.checkRealName(RealNameNetCallback(activity))
        }
    }

    internal fun showHasRealNameAuthToast() {
        // The stored flag is set right after the toast appears, so the toast shows at most once
        // across calls.
        if (!MStore.getBoolean("has_show_real_name_toast", false)) {
            MToast.show("已在防沉迷系统实名过，可直接进入游戏")
            MStore.putBoolean("has_show_real_name_toast", true)
        }
    }
}
