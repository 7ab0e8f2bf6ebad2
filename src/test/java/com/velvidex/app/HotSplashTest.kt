/*
 * Drives the app from its first screen through login into the game, then checks when a return from
 * the background starts the hot splash page. follow hands control from one activity controller to
 * the page it started, in Android's own order. backgroundFor stops and restarts the game page
 * while moving the main looper's clock on, and collects the background and foreground stats sent
 * meanwhile. The first test relies on the login answer's hotTime of 60: a 20 second absence starts
 * nothing, and a 75 second one starts SplashHotActivity. The second test calls the splash check
 * directly on a plain activity, before any game was entered.
 */
package com.velvidex.app

import android.app.Activity
import android.os.Looper
import android.view.View
import com.hxy.qedd.AppHost
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velvidex.b.base.GameHostTest.Companion.G1710
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.LocalApi
import com.velvidex.base.LocalApi.Companion.ok
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.waitFor
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A2: from the app's start, real activity stops and starts drive the process lifecycle. */
@RunWith(RobolectricTestRunner::class)
class HotSplashTest {

    /** Starts the activity that [from] started; [from], finishing, is stopped and destroyed. */
    private fun <T : Activity> follow(from: ActivityController<*>, type: Class<T>): ActivityController<T> {
        // nextStartedActivity also removes the intent from the shadow's queue, so each started
        // page is followed only once.
        val intent = shadowOf(from.get()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        from.pause()
        // The old page is paused before the new one is built, and stopped only after the new one
        // is created, started and resumed, so there is never a moment with no started activity,
        // just as on a device.
        return Robolectric.buildActivity(type, intent).setup().also { from.stop().destroy() }
    }

    /** The stats sent while the game stays [seconds] in the background and comes back. */
    private fun backgroundFor(game: ActivityController<AppActivity>, seconds: Long): List<String> {
        val sent = SensorsDataAPI.sharedInstance().sent
        // Only events sent after this index count, because the stats list still holds those of
        // earlier steps.
        val before = sent.size
        game.pause().stop()
        // idleFor moves the main looper's clock on by the given seconds and runs whatever falls
        // due, so the absence is measured without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        game.restart().resume()
        // distinct folds repeated events into one, so a single clean round trip yields exactly
        // AppBackground followed by AppForeground.
        return sent.drop(before).map { it.name }.filter { it == "AppBackground" || it == "AppForeground" }.distinct()
    }

    @Test
    fun signedInGameBackAfterHotTimeShowsSplash() {
        val login = ok("""{"userId":"u1","token":"t1","lockTwo":false,"config":{"hotTime":60,"isShowAd":0}}""")
        LocalApi(mapOf("/user/login" to listOf(login))).use().use {
            AppHost.createProviders()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // Agrees to the dialog on the first page, which makes that page start LoginActivity
            // for follow to pick up.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
            val loginPage = follow(main, LoginActivity::class.java)
            Thread.sleep(900) // past DoubleClick's window (wall clock) of any earlier tap
            loginPage.get().findViewById<View>(R.id.wechat_login).performClick()
            // Tapping the login button raises a second agreement dialog, which must be accepted
            // before the login goes on.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
            // Delivers a successful SendAuth response (errCode 0) with a code, which the app
            // passes on to the /user/login answer registered above.
            WXEntryActivity.dispatch(SendAuth.Resp().apply { errCode = 0; code = "wx-code" })
            // Login completes asynchronously, so this polls until the user counts as logged in.
            waitFor { AppCache.User.isLogin() }
            val game = follow(loginPage, AppActivity::class.java)
            AppActivity.callStaticMethod(G1710, "getCommentInfo") // the game starts: its cover lifts
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf("AppBackground", "AppForeground"), backgroundFor(game, 20))
            // 20 seconds is under the 60 second hotTime, so no page is started.
            assertNull(shadowOf(game.get()).nextStartedActivity)
            assertEquals(listOf("AppBackground", "AppForeground"), backgroundFor(game, 75))
            // 75 seconds exceeds the 60 second hotTime, so the return starts the hot splash page.
            assertEquals(SplashHotActivity::class.java.name, shadowOf(game.get()).nextStartedActivity.component!!.className)
            // leave the process in the background for the tests after this one
            game.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    @Test
    fun noSplashBeforeTheGameWasEntered() {
        MStore.putInt("key_open_app_times", 6)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Asked directly about a 75 000 ms absence while the game has not been entered, the check
        // must start nothing.
        BaseApp.adInfo.showSplashHotActivityAd(75_000)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
