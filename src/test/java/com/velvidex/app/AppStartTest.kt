/*
 * Follows MainActivity through first and later starts. It covers the privacy dialog, what agreeing
 * or refusing stores in MStore, where the app navigates next, and BaseApp.restart. Each test
 * builds the activity, takes the dialog from ShadowDialog and the next activity from the
 * activity's shadow. Stored flags are read with a default that differs from the value expected
 * after the step under test, so a key that was never written fails the check.
 */
package com.velvidex.app

import android.content.Intent
import android.os.Looper
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.tool.MStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun firstStartAsksPrivacyThenOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is MApp)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("企鹅多多", activity.findViewById<android.widget.TextView>(R.id.tv_store_name).text)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        dialog.findViewById<android.view.View>(R.id.tv_agree).performClick()

        // The default is true, so reading false proves agreeing wrote the flag. The open counter
        // must be exactly 1 after this first start.
        assertEquals(false, MStore.getBoolean("app_first_open", true))
        assertEquals(1, MStore.getInt("key_open_app_times"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyRefusedClosesTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_disagree).performClick()
        assertTrue(activity.isFinishing)
        // Refusing must leave the first-open flag true, so the dialog will show again on the next
        // start.
        assertEquals(true, MStore.getBoolean("app_first_open", true))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun privacyTermsOpenTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // Both links are clicked on the same dialog. Each must open BrowserActivity with its own
        // URL in the "url" extra.
        for ((term, url) in listOf(R.id.agreement to MUrlGet.userAgreementUrl(), R.id.privacy to MUrlGet.userPrivacyUrl())) {
            dialog.findViewById<android.view.View>(term).performClick()
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("url"))
        }
        // Opening the terms doesn't close the dialog.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun laterStartOfSignedInUserGoesToTheGame() {
        // A returning user who is signed in skips both the dialog and the login page.
        MStore.putBoolean("app_first_open", false)
        AppCache.User.login("u1", "t1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun restartBringsMainActivityBack() {
        BaseApp.instance.restart("test")
        // The restart is scheduled on the main looper, so the test advances it by 500 ms to let it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The flags must be exactly new task and clear task, so the old task is replaced.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
