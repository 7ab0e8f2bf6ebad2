/*
 * Sets two render bid positions on the ad config, sets the NativeUnifiedAD price and task action,
 * then asks for a self-render ad through the G5 callNative bridge. The synchronous answer is
 * empty. After the main looper runs, the ad dialog is shown with its loading view hidden. Tapping
 * the dialog's button sends a single callback with code 1 and dismisses the dialog. tearDown
 * resets only the price.
 */
package com.velvidex.b.base

import android.os.Looper
import android.view.View
import com.meltezo.adv2.config.AdConfigData
import com.meltezo.base.sdk.ad.config.BidConfigObj
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.velvidex.b.core.ad.R
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A16: the script's self-render task ad; an install task is rewarded once the app is installed. */
@RunWith(RobolectricTestRunner::class)
class RenderTaskTest {

    @After
    fun tearDown() {
        NativeUnifiedAD.standInPriceFen = 0
    }

    @Test
    fun installTaskRewardedAfterInstall() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        AdConfigData.getInstance().config.renderBidPos = listOf(
            BidConfigObj().apply { posId = "tt"; adId = 1; adType = 1015 },
            BidConfigObj().apply { posId = "gdt-render"; adId = 2; adType = 1086 })
        NativeUnifiedAD.standInPriceFen = 300
        NativeUnifiedAD.standInTaskAction = "2"

        // The call answers at once with an empty string; the loading goes on in posted tasks.
        assertEquals("", AppActivity.callStaticMethod(GameHostTest.G5, "callNative", "ad#load_ylh_render", "{}"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The loading view is already hidden once the main looper has run, while the dialog is
        // showing.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.render_loading).visibility)

        dialog.findViewById<View>(R.id.render_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val done = game.sentToJs.filter { it[0] == "ad#load_ylh_render#callback" }.map { JSONObject(it[1]) }
        // single() also fails if the callback was sent more than once.
        assertEquals(1, done.single().getInt("code"))
        assertTrue(!dialog.isShowing)
    }
}
