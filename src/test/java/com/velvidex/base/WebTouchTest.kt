/*
 * Opens BrowserActivity on a loopback url, sends synthetic touches to its WebView, and checks what
 * TouchActionTracker records: one click, one scroll, the activity name, and open and close times.
 * touchBean is shared and keeps earlier counts, so the counts are compared as increases over the
 * values read at the start.
 */
package com.velvidex.base

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import com.velvidex.base.business.base.TouchActionTracker
import com.velvidex.base.business.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTouchTest {
    /**
     * Both downTime and eventTime are the current uptime, x is fixed at 10, and y varies per call.
     */
    private fun touch(web: WebView, action: Int, y: Float) {
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
    }

    @Test
    fun clicksAndSwipesOnBrowserPageAreCounted() {
        val bean = TouchActionTracker.touchBean
        val clicks = bean.clickCount
        val scrolls = bean.scrollCount
        val controller = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra("url", "http://127.0.0.1:1/")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val web = controller.get().findViewById<WebView>(R.id.browser_web)

        // Down at y 10 and up at y 12, a 2-pixel move, counts as a click.
        touch(web, MotionEvent.ACTION_DOWN, 10f)
        touch(web, MotionEvent.ACTION_UP, 12f)
        // Down at 10, a move to 200 and up at 200, a 190-pixel drag, counts as a scroll.
        touch(web, MotionEvent.ACTION_DOWN, 10f)
        touch(web, MotionEvent.ACTION_MOVE, 200f)
        touch(web, MotionEvent.ACTION_UP, 200f)
        // Pausing, stopping and destroying the activity sets closeTime, which the last assertion
        // checks against openTime.
        controller.pause().stop().destroy()

        assertEquals(clicks + 1, bean.clickCount)
        assertEquals(scrolls + 1, bean.scrollCount)
        assertEquals("BrowserActivity", bean.actName)
        assertTrue(bean.closeTime >= bean.openTime && bean.openTime > 0)
    }
}
