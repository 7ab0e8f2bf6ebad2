/*
 * Caches the battery level and temperature from battery-changed broadcasts so that periodic
 * reports can read them. Both read -1 until the first broadcast arrives.
 */
package com.velvidex.base.library.tool.performance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * 电量监听，供性能上报读取
 */
object MBattery {
    var level = -1
    var temperature = -1

    fun registerReceiver(ctx: Context) {
        // The broadcast is sticky, so registering delivers the current state at once; each call
        // adds another receiver.
        ctx.registerReceiver(BatteryReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
        }
    }
}
