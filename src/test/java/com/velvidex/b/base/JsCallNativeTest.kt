/*
 * Calls bridge methods by class path and name through AppActivity.callStaticMethod and checks
 * their effects. Those effects are the callbacks recorded in sentToJs, the return values of
 * synchronous calls, and the shadowed system services, toasts and started activities. The first
 * test covers the G1710 bridge: init parameters, vibration, audio status, an unknown name, a
 * styled toast and opening a native page by url. The second covers the G5 bridge: the clipboard, a
 * synchronous getBlackBox answer and the fake withdraw list. Async calls post their work to the
 * main looper, so idle() must run before their effects are checked.
 */
package com.velvidex.b.base

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.graphics.Color
import android.widget.TextView
import org.robolectric.shadows.ShadowToast
import com.velvidex.b.base.GameHostTest.Companion.G1710
import com.velvidex.b.base.GameHostTest.Companion.G5
import com.velvidex.b.base.clip.CashResultActivity
import org.cocos2dx.javascript.AppActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A12 and A13: the script's calls reach their native jobs through the game host. */
@RunWith(RobolectricTestRunner::class)
class JsCallNativeTest {

    /**
     * A fresh game page for each test instance, created and resumed before any bridge call.
     */
    private val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun g1710InitParamsVibrateAndAudioStatus() {
        // getCommentInfo answers through cocosInitCallback, whose payload carries the app name.
        AppActivity.callStaticMethod(G1710, "getCommentInfo")
        val init = game.sentToJs.first { it[0] == "cocosInitCallback" }
        assertEquals("企鹅多多", JSONObject(init[1]).getString("appName"))

        AppActivity.callStaticMethod("com/velvidex/b/base/js/call/JsCallNative", "deviceVibrate",
            "{\"duration\": [300], \"amplitude\": [120]}")
        val vibrator = game.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)

        val status = AppActivity.callStaticMethod(G1710, "callNative", "audio#controller", "{\"type\":\"pause\"}")
        // Synchronous calls return their JSON string directly; pause answers with code "1".
        assertEquals("1", JSONObject(status).getString("code"))
        // A name the bridge does not know returns an empty string instead of failing.
        assertEquals("", AppActivity.callStaticMethod(G1710, "callNative", "unknown", "{}"))

        // a rich toast without a colour is shown in the default white
        AppActivity.callStaticMethod(G1710, "businessMethod",
            "{\"function\":\"showToastObject\",\"parameter\":{\"content\":\"hi\",\"styles\":[]}}")
        idle()
        // The toast uses a custom view, so its text and colour are read from tv_content inside
        // that view.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_content)
        assertEquals("hi", toast.text.toString())
        assertEquals(Color.WHITE, toast.currentTextColor)

        // a native page asked for by url
        AppActivity.callStaticMethod(G1710, "openNativeView", "{\"url\":\"ne://about\"}")
        idle()
        // The callback reports success, and the page started next is AboutActivity, built here
        // from that intent.
        assertEquals("{\"result\":\"success\"}", game.sentToJs.last { it[0] == "openNativeViewCallback" }[1])
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        assertEquals("企鹅多多", about.findViewById<TextView>(R.id.about_app_name).text.toString())
    }

    @Test
    fun g5CopiesBlackBoxAndFakeWithdraw() {
        AppActivity.callStaticMethod(G5, "callNativeWithCallbackAsync", "copyStrToClipboard", "{\"content\":\"abc\"}")
        idle()
        val clipboard = game.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("abc", clipboard.primaryClip!!.getItemAt(0).text)

        // The null is cast to String? so that the call passes one null argument of that type.
        assertEquals("{\"blackBox\":\"\"}", AppActivity.callStaticMethod(G5, "callNative", "getBlackBox", null as String?))

        AppActivity.callStaticMethod(G5, "callNativeWithCallbackAsync", "fakeWithdraw",
            "{\"nums\":2,\"amount\":5,\"random\":[3]}")
        idle()
        // fakeWithdraw starts CashResultActivity and passes the rows in its datas extra.
        val started = shadowOf(game).nextStartedActivity
        assertEquals(CashResultActivity::class.java.name, started.component!!.className)
        // the cash list reads an array of {time, money}: a row per num, random first, then amount
        val rows = JSONArray(started.getStringExtra("datas"))
        assertEquals(2, rows.length())
        assertEquals("3", rows.getJSONObject(0).getString("money"))
        assertEquals("5", rows.getJSONObject(1).getString("money"))
    }
}
