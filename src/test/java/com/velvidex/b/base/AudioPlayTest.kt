/*
 * Has the script play a registered local file through the audio#controller bridge call. It checks
 * the synchronous answer first, then the completion callback once the main looper's clock has run
 * past the clip's end.
 */
package com.velvidex.b.base

import android.os.Looper
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** A20: the script plays a local audio file; its end is reported back to the script. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayTest {

    @Test
    fun playedFileReportsCompletion() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Registers the path with ShadowMediaPlayer as a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val ret = AppActivity.callStaticMethod(GameHostTest.G1710, "callNative", "audio#controller",
            "{\"type\":\"play\",\"localFileName\":\"/sdcard/a.mp3\"}")
        assertEquals("1", JSONObject(ret).getString("code"))
        // Two seconds of looper time cover the preparation and the 1000 ms of playback, so the
        // completion has fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val done = game.sentToJs.first { it[0] == "audio#controller#callback" }
        // Code 2 marks the end of playback, distinct from the "1" that the call returned at once.
        assertEquals(2, JSONObject(done[1]).getInt("code"))
    }
}
