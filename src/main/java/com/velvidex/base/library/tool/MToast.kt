/*
 * Shows toasts from any thread. Text calls post to the main looper when off it and ignore blank
 * text. showView builds a centred, long custom-view toast and keeps it in a volatile field for
 * cancelView.
 */
package com.velvidex.base.library.tool

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog

@Suppress("MemberVisibilityCanBePrivate")
object MToast {
    @Volatile
    private var toast: Toast? = null

    @JvmStatic
    fun showDebug(text: String) {
        if (MLog.isLogEnable()) {
            show(text)
        }
    }

    @JvmStatic
    fun show(text: String) {
        if (text.isBlank()) return
        // show is the short variant and reuses showLong with LENGTH_SHORT.
        showLong(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(text: String, duration: Int = Toast.LENGTH_LONG) {
        if (text.isBlank()) return
        // Comparing loopers decides whether to show now or post, so background callers never build
        // the Toast on their own thread.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            Toast.makeText(BaseApp.instance, text, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(BaseApp.instance, text, duration).show()
            }
        }
    }

    fun showView(view: View) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                doShowView(view)
            }
        } else {
            doShowView(view)
        }
    }

    fun cancelView() {
        try {
            toast?.cancel()
        } catch (e: Exception) {
            MLog.e("MToast cancel error: ${e.message}")
        }
    }

    private fun doShowView(view: View) {
        try {
            // Each call replaces the stored toast, so cancelView reaches only the most recent one.
            toast = Toast(BaseApp.instance)
            toast?.view = view
            toast?.duration = Toast.LENGTH_LONG
            toast?.setGravity(Gravity.CENTER, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                toast?.addCallback(object : Toast.Callback() {
                    override fun onToastHidden() {
                        super.onToastHidden()
                        // Toast.Callback needs API 30, so on older versions the field keeps the
                        // last toast after it hides.
                        toast?.view = null
                        toast = null
                    }
                })
            }
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
