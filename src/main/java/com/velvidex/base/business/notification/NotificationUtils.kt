/*
 * Each time show runs, it sends whether the app's notifications are enabled to stats. When they
 * are off, it asks at most once, as recorded under KEY_ASKED, with a dialog whose logo opens the
 * system notification settings for this package.
 */
package com.velvidex.base.business.notification

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.velvidex.base.R
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 上报通知开关；关闭时提示一次去设置开启
 */
object NotificationUtils {
    private const val KEY_ASKED = "notification_asked"

    fun show(activity: Activity) {
        val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val enabled = nm.areNotificationsEnabled()
        MStatNew.hitNotificationStatus(enabled)
        // Returns when notifications are on, the user was already asked, or the activity is
        // finishing. The flag is set before the dialog shows, so closing the dialog without
        // tapping still counts as asked.
        if (enabled || MStore.getBoolean(KEY_ASKED, false) || activity.isFinishing) return
        MStore.putBoolean(KEY_ASKED, true)
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.notification_layout)
        dialog.findViewById<android.view.View>(R.id.notify_logo)!!.setOnClickListener {
            dialog.dismiss()
            activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
        }
        dialog.show()
    }
}
