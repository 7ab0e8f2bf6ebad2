/*
 * Starts a main-thread loop that, once a minute, sends one JSON string holding heap use, the heap
 * limit, and the battery level and temperature last cached by MBattery.
 */
package com.velvidex.base.library.tool.performance

import android.os.Handler
import android.os.Looper
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

/**
 * 每分钟上报一次内存与电量
 */
object MAppPerformance {
    private const val PERIOD = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private var started = false

    fun reportPeriodic() {
        // Later calls return here, so only one loop runs.
        if (started) return
        started = true
        handler.postDelayed(object : Runnable {
            override fun run() {
                val rt = Runtime.getRuntime()
                // Used memory is the total heap minus the free heap.
                MStatNew.uploadAppPerformance(JSONObject()
                    .put("usedMemory", rt.totalMemory() - rt.freeMemory())
                    .put("maxMemory", rt.maxMemory())
                    .put("battery", MBattery.level)
                    .put("temperature", MBattery.temperature).toString())
                // The loop keeps going by reposting itself; the first report comes one minute
                // after start.
                handler.postDelayed(this, PERIOD)
            }
        }, PERIOD)
    }
}
