/*
 * Creates the game page and checks that GameHandler holds it and that the topmost child of its
 * content view is a visible cover. It then sends hideLoading through the async G5 bridge and
 * checks that the cover is gone and that the game now counts as entered. The companion's two class
 * paths use slash form, with $ before nested classes; the other tests use them to name the bridge
 * classes for callStaticMethod.
 */
package com.velvidex.b.base

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.base.library.tool.MStoreHelper
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A11: the game host binds GameHandler, covers the game, and the script's hideLoading lifts the cover. */
@RunWith(RobolectricTestRunner::class)
class GameHostTest {

    @Test
    fun gameCoverShownUntilScriptHidesIt() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Idling runs the posted work that binds the handler and adds the cover.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(game, GameHandler.getGameActivity())
        val content = game.findViewById<ViewGroup>(android.R.id.content)
        // The cover is taken to be the last child added to the content view.
        val cover = content.getChildAt(content.childCount - 1)
        assertEquals(View.VISIBLE, cover.visibility)

        AppActivity.callStaticMethod(G5, "callNativeWithCallbackAsync", "hideLoading", "{}")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, cover.visibility)
        assertTrue(MStoreHelper.isEnterGameBefore())
    }

    companion object {
        const val G5 = "com/velvidex/b/base/js/call/JsCallNative\$G5"
        const val G1710 = "com/velvidex/b/base/js/call/JsCallNative\$G1710"
    }
}
