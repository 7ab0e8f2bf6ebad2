/*
 * Reports an emulator hit through MStatNew when any of the build fingerprint, model or hardware
 * tests below matches.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.os.Build
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 模拟器检测，是模拟器则上报
 */
object MEmulator {
    fun check(ctx: Context) {
        // Each test is case-sensitive, and one match is enough to report.
        val emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
        if (emulator) MStatNew.hitEmulator()
    }
}
