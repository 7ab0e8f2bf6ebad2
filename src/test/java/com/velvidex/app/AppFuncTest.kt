/*
 * Checks BaseApp.appFunc navigation and BaseApp.appInfo values, reading the started intents from
 * the activity's shadow. Opening the game page starts the Cocos AppActivity and finishes the
 * caller, while openAPage starts nothing and leaves the caller open. The shell config and the
 * customer id are read from appInfo, and the customer id is read again after AppCache.Group.data
 * is replaced.
 */
package com.velvidex.app

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppFuncTest {

    @Test
    fun openGamePageStartsTheCocosGameAndFinishes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseApp.appFunc.openGamePage(activity)
        // The game activity is matched by its class name string.
        assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingAPageLeavesTheCallerOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseApp.appFunc.openAPage(activity)
        assertFalse(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shellConfigAndCustomerId() {
        val shell = BaseApp.appInfo.getAppShellConfig()
        assertFalse(shell.getBoolean("checkBoxIsSelected"))
        assertFalse(shell.has("custom_privacy")) // default channel is no market
        // With no customer id stored, keFuId returns "0".
        assertEquals("0", BaseApp.appInfo.keFuId())
        // Replaces the cached group data with a copy that differs only in customerId, and keFuId
        // follows it.
        AppCache.Group.data = AppCache.Group.data.copy(customerId = "k1")
        assertEquals("k1", BaseApp.appInfo.keFuId())
    }
}
