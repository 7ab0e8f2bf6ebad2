/*
 * Shows a progress bar that fills on a timer and then closes itself. Each step draws the current
 * value and schedules the next step on the main looper.
 */
package com.velvidex.b.base.clip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.velvidex.b.base.R

/**
 * 录屏-假下载：进度走到100%后关闭
 */
class ClipVideoActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    private var progress = 0

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ClipVideoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clip_video)
        step()
    }

    /**
     * Example: adding 5 every 100 ms gives 21 draws from 0 to 100, about two seconds, and finish
     * runs on the draw that shows 100%.
     */
    private fun step() {
        findViewById<ProgressBar>(R.id.shape_progerss).progress = progress
        findViewById<TextView>(R.id.tv_progress).text = "$progress%"
        if (progress >= 100) {
            finish()
            return
        }
        progress += 5
        handler.postDelayed({ step() }, 100)
    }

    override fun onDestroy() {
        // Removing pending posts stops a queued step from running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
