/*
 * Drives LoginActivity under Robolectric. Tapping WeChat login opens a privacy dialog whose agree
 * or disagree button sets the checkbox. With WeChat absent a toast is shown, and the WeChat answer
 * is injected through WXEntryActivity.dispatch. A valid code is posted to /user/login on LocalApi,
 * which signs the user in, starts the game activity and turns the server's group config into
 * AppCache.Group. A blank code, a cancel, or Lock.refuseEnter all stop before any request.
 */
package com.velvidex.base

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velvidex.base.LocalApi.Companion.ok
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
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

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * These values are read back later: userId u1, hotTime 30, newKefu k9 as customerId, and
     * rewardVideo 7 as the reward ad id.
     */
    private val loginReply = ok("""{"userId":"u1","token":"t1","lockTwo":false,
        "config":{"hotTime":30,"newKefu":"k9","androidAdIds":{"rewardVideo":7}}}""")

    @Test
    fun wechatLoginAsksForPrivacyThenSignsInThroughServer() {
        LocalApi(mapOf("/user/login" to listOf(loginReply))).use().use { api ->
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val box = activity.findViewById<CheckBox>(R.id.checkbox_login)
            assertFalse(box.isChecked)
            Thread.sleep(900) // past DoubleClick's window (wall clock) of any earlier tap
            activity.findViewById<View>(R.id.wechat_login).performClick()

            // Agreeing in the dialog ticks the privacy checkbox, which the next assertion relies
            // on.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
            assertTrue(box.isChecked)
            // Robolectric has no WeChat app, so the tap ends in this toast, and the user is not
            // signed in until the auth answer is dispatched.
            assertEquals("您尚未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast())
            assertFalse(AppCache.User.isLogin())

            // errCode 0 with a code stands for a successful WeChat auth, and the login request
            // that follows runs on OkHttp threads, hence waitFor.
            WXEntryActivity.dispatch(SendAuth.Resp().apply { errCode = 0; code = "wx-code" })
            waitFor { AppCache.User.isLogin() }
            // single() requires exactly one request to have reached the server, and its body must
            // carry the WeChat code.
            assertTrue(api.hits.single().contains("wx-code"))
            assertEquals("u1", AppCache.User.getUserId())
            assertEquals("org.cocos2dx.javascript.AppActivity", shadowOf(activity).nextStartedActivity.component!!.className)
            // the G1 group config from the server becomes the common config
            assertEquals(30, AppCache.Group.data.hotTime)
            assertEquals("k9", AppCache.Group.data.customerId)
            assertEquals(7, AppCache.Group.data.adIds.rewardVideo)
        }
    }

    @Test
    fun privacyRefusedOrEmptyCodeDoesNotSignIn() {
        LocalApi(mapOf("/user/login" to listOf(loginReply))).use().use { api ->
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            Thread.sleep(900) // past DoubleClick's window (wall clock) of any earlier tap
            activity.findViewById<View>(R.id.wechat_login).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree).performClick()
            assertFalse(activity.findViewById<CheckBox>(R.id.checkbox_login).isChecked)

            // A code of only whitespace is treated as empty and ends in the failure toast before
            // any request is made.
            WXEntryActivity.dispatch(SendAuth.Resp().apply { errCode = 0; code = " " })
            assertEquals("登陆失败，请重新登陆", ShadowToast.getTextOfLatestToast())
            // errCode -2 leads to the cancel toast instead of the failure toast.
            WXEntryActivity.dispatch(SendAuth.Resp().apply { errCode = -2 })
            assertEquals("微信登陆取消", ShadowToast.getTextOfLatestToast())
            // Any work posted to the main thread runs first, so the empty hit list shows that no
            // request was ever sent.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(api.hits.isEmpty())
            assertFalse(AppCache.User.isLogin())
        }
    }

    @Test
    fun serverRefusalFinishesLogin() {
        // The flag is set before the activity is built, so the refusal happens during setup, and
        // the activity is already finishing when it is returned.
        AppCache.Lock.refuseEnter = true
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast())
    }
}
