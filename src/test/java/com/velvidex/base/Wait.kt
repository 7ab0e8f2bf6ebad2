package com.velvidex.base

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (network answers arrive from OkHttp's threads). */
fun waitFor(done: () -> Boolean) {
    // Cap of 15 s, so a reply that never comes fails with "timed out" instead of hanging the run.
    val end = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}
