/*
 * Opens a group-join link built from key; when no app can handle it, a toast shows the group
 * number instead.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.velvidex.base.library.tool.MToast

object QQUtils {
    /**
     * 唤起手机QQ加群；未安装QQ时提示群号
     */
    fun joinQQGroup(activity: Activity, key: String, qq: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"))
        // startActivity throws when nothing handles the scheme, and the catch turns that into the
        // toast.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            MToast.show("未安装手机QQ，QQ群：$qq")
        }
    }
}
