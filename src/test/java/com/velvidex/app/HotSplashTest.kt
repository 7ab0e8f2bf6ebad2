package com.velvidex.app

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MStoreHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HotSplashTest {
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun backgroundFor(seconds: Long) {
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @Test
    fun splashOnlyAfterHotTimeInBackground() {
        MStoreHelper.saveEnterGameBefore()
        MStore.putInt("key_open_app_times", 6)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        backgroundFor(30) // hotTime is 60 s
        assertNull(shadowOf(activity).nextStartedActivity)

        backgroundFor(61)
        assertEquals(SplashHotActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun noSplashBeforeTheGameWasEntered() {
        MStore.putInt("key_open_app_times", 6)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        backgroundFor(61)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
