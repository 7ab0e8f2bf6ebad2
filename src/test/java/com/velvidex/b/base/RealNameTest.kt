/*
 * Serves /cert/status and /cert/match from a local HTTP server, sets the user lock, and opens the
 * game page. Because the status answer reports no success, the page shows RealNameAuthDialog. The
 * form is then submitted three times. An ID with a wrong check digit and one born this year are
 * both refused with a toast before any /cert/match request. An adult ID with a correct check digit
 * is sent to /cert/match, which closes the dialog and sets the has_show_real_name_toast flag. The
 * finally block stops the server and restores NetHost and the lock, which other tests share.
 */
package com.velvidex.b.base

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.velvidex.b.base.dialog.RealNameAuthDialog
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Calendar

/** A18: a locked user entering the game without real name gets the form; it refuses a bad ID and a minor, and a matched adult passes. */
@RunWith(RobolectricTestRunner::class)
class RealNameTest {

    @Test
    fun lockedGameAsksRealNameUntilMatched() {
        val matched = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each answer wraps its data in a code 0 envelope; only /cert/match bodies are recorded,
        // to see what the form sent.
        fun answer(path: String, data: String) = server.createContext(path) { ex ->
            if (path == "/cert/match") matched.add(ex.requestBody.readBytes().decodeToString())
            val body = "{\"code\":0,\"data\":$data}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        answer("/cert/status", "{\"success\":false}")
        answer("/cert/match", "{\"success\":true,\"message\":\"认证成功\"}")
        server.start()
        try {
            NetHost.apiHost = "http://127.0.0.1:${server.address.port}"
            AppCache.Lock.lockOne = true
            Robolectric.buildActivity(AppActivity::class.java).setup()
            // The dialog appears only after the status request returns over HTTP, so this polls
            // the shown dialogs until one is a RealNameAuthDialog.
            val dialog = await { ShadowDialog.getShownDialogs().filterIsInstance<RealNameAuthDialog>().firstOrNull() }
            assertTrue(dialog.findViewById<TextView>(R.id.tv_real_name_auth_tips).text.contains("国家要求"))
            dialog.findViewById<EditText>(R.id.editText_name).setText("张三")
            val id = dialog.findViewById<EditText>(R.id.editText_id_card)
            val submit = dialog.findViewById<View>(R.id.tv_agree_continue)

            // Wrong check digit: withCheck on the first 17 digits sums to 152, and 152 % 11 = 9
            // picks 4, not the 0 used here.
            id.setText("110101199003070000")
            submit.performClick()
            assertEquals("证件号码有误，未完成实名认证", ShadowToast.getTextOfLatestToast())
            // Born on 1 January of the current year, so the holder is under 18 whatever today's
            // date.
            id.setText(withCheck("110101${Calendar.getInstance().get(Calendar.YEAR)}0101001"))
            submit.performClick()
            assertEquals("未成年用户限制使用～", ShadowToast.getTextOfLatestToast())
            // Neither refusal reached the server.
            assertTrue(matched.isEmpty())

            // The 17 digits sum to 154, and 154 % 11 = 0, so withCheck appends 1; this holder was
            // born on 7 March 1990.
            id.setText(withCheck("11010119900307001"))
            submit.performClick()
            // Waits until the dialog has closed; await needs a non-null value, so this yields null
            // while the dialog is still shown.
            await { if (dialog.isShowing) null else true }
            assertEquals("张三", JSONObject(matched.single()).getString("name"))
            assertTrue(MStore.getBoolean("has_show_real_name_toast", false))
            assertFalse(dialog.isShowing)
        } finally {
            server.stop(0)
            NetHost.apiHost = ""
            AppCache.Lock.lockOne = false
        }
    }

    /**
     * Returns the first non-null value of get. Each turn moves the main looper on one second and
     * sleeps 10 ms so the server threads can answer. It gives up with IllegalStateException after
     * 10 s of wall time.
     */
    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            get()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun withCheck(id17: String): String {
        val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // Each of the 17 digits is multiplied by its weight; the sum is taken modulo 11, and the
        // remainder indexes the check character in the table.
        return id17 + "10X98765432"[(0 until 17).sumOf { (id17[it] - '0') * w[it] } % 11]
    }
}
