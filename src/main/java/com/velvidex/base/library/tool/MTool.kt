/*
 * System helpers that reach their services through the application or a given activity: network
 * state, clipboard copy, and a waveform vibration that reports back once its timings have passed.
 */
package com.velvidex.base.library.tool

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackResult

object MTool {

    fun isNetworkAvailable(): Boolean {
        val cm = BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, this reports unavailable.
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun copy(text: String) {
        val cm = BaseApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // This replaces the current primary clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * 按时长/振幅序列震动，结束后回调
     */
    fun vibratePhone(activity: Activity, durations: LongArray, amplitudes: IntArray, cb: MCallBackResult<Boolean>) {
        // With no vibrator or with empty timings, the callback gets false at once and nothing
        // vibrates.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator == null || !vibrator.hasVibrator() || durations.isEmpty()) {
            cb.onResult(false)
            return
        }
        // Amplitudes are used only when they pair one for one with the timings. Otherwise the
        // default amplitude applies, and -1 plays the pattern once.
        if (amplitudes.size == durations.size) {
            vibrator.vibrate(VibrationEffect.createWaveform(durations, amplitudes, -1))
        } else {
            vibrator.vibrate(VibrationEffect.createWaveform(durations, -1))
        }
        // The callback runs on the main thread after the summed timings: 0, 200, 100 and 300 give
        // 600 ms.
        Handler(Looper.getMainLooper()).postDelayed({ cb.onResult(true) }, durations.sum())
    }
}
