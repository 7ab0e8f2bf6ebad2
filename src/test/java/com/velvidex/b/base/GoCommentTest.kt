/*
 * Works through both rating dialogs and the store opener on a bare activity. The star dialog
 * reports true with its rating when continue is tapped, then dismisses itself; the yes/no dialog
 * reports false on cancel. AppMarketHelper.openAppCommentPage is then called twice with the same
 * package and channel. The first call comes before any activity can take a market: view intent,
 * and returns false. The second comes after one is registered with the shadow package manager; it
 * returns true and starts a view intent aimed at that package.
 */
package com.velvidex.b.base

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.RatingBar
import com.velvidex.b.base.dialog.GoCommentDialog
import com.velvidex.b.base.dialog.GoCommentVirtualDialog
import com.velvidex.b.base.dialog.GoCommentVirtualResult
import com.velvidex.b.base.tool.AppMarketHelper
import com.velvidex.base.library.callback.MCallBackResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A17: the rating dialogs answer, and a yes opens the store's comment page for the channel. */
@RunWith(RobolectricTestRunner::class)
class GoCommentTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun ratingAnsweredThenStoreOpened() {
        var stars: GoCommentVirtualResult? = null
        val virtual = GoCommentVirtualDialog(activity).setListener(object : MCallBackResult<GoCommentVirtualResult> {
            override fun onResult(result: GoCommentVirtualResult) { stars = result }
        })
        virtual.show()
        // The rating is set directly rather than by touch; the dialog reads the bar when continue
        // is tapped.
        virtual.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        virtual.findViewById<View>(R.id.tv_agree_continue).performClick()
        assertEquals(GoCommentVirtualResult(true, 4), stars)
        assertFalse(virtual.isShowing)

        var answer: Boolean? = null
        val dialog = GoCommentDialog(activity).setListener(object : MCallBackResult<Boolean> {
            override fun onResult(result: Boolean) { answer = result }
        })
        dialog.show()
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(false, answer)

        // no store installed: nothing opens
        assertFalse(AppMarketHelper.openAppCommentPage(activity, "com.hxy.qedd", "vivo"))
        val store = ComponentName("com.bbk.appstore", "com.bbk.appstore.Store")
        // To resolve the intent, the activity must both exist and carry a filter for ACTION_VIEW,
        // CATEGORY_DEFAULT and the market scheme.
        shadowOf(activity.packageManager).addActivityIfNotPresent(store)
        shadowOf(activity.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        assertTrue(AppMarketHelper.openAppCommentPage(activity, "com.hxy.qedd", "vivo"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.bbk.appstore", opened.`package`)
        // The URI carries the package id and a th_name of need_comment.
        assertEquals("market://details?id=com.hxy.qedd&th_name=need_comment", opened.dataString)
    }
}
