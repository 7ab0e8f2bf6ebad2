/*
 * Covers three shared helpers: DoubleClick throttling and its warning toast, MToast called from a
 * worker thread, and MLog caching only while logging is enabled.
 */
package com.velvidex.base

import android.os.Looper
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @Test
    fun doubleClickRejectsFastTapsAndWarnsOnTheFourth() {
        // With an interval of 0 the tap is allowed, so false is returned. Each following default
        // call within the window returns true, meaning rejected.
        assertFalse(DoubleClick.doubleClick(0))
        repeat(3) { assertTrue(DoubleClick.doubleClick()) }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // The first three rejections show nothing, and the fourth rejection in a row shows the
        // "too frequent" toast.
        assertTrue(DoubleClick.doubleClick())
        assertEquals("点击太频繁，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun toastFromAnotherThreadIsShownOnMain() {
        val t = Thread { MToast.show("hello") }
        t.start()
        t.join()
        // The toast was posted to the main looper from the other thread, and idle() runs it so the
        // shadow can see it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logsAreCachedOnlyWhileEnabled() {
        // Enabled logging is global state, so the old value is saved here and restored in finally.
        val was = MLog.isLogEnable()
        try {
            MLog.setLogEnable(true)
            MLog.d("t", "kept")
            MLog.setLogEnable(false)
            MLog.d("t", "dropped")
            // Only the line logged while enabled is in the cache; the one logged after disabling
            // is dropped.
            assertEquals("kept", MLog.getLogCacheData()!!.last().message)
        } finally {
            MLog.setLogEnable(was)
        }
    }
}
