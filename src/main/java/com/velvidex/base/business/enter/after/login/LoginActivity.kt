/*
 * Shows the login screen and turns a button tap into either a guest login or a WeChat login; both
 * reach StepLogin.onLoginSuccess, the WeChat one only after a code arrives. onCreate first checks
 * a lock that can refuse entry and close the screen. Otherwise it passes the activity to
 * WXEntryActivity.add, builds the views, and defers stats and a notification until the main thread
 * is idle. Taps go through onClick to checkPrivacyAndLogin, which needs the agreement checkbox
 * ticked, or accepted in LoginHintDialog, before login runs. WeChat outcomes arrive later through
 * onSuccess, onFailed and onCancel. onDestroy calls WXEntryActivity.remove and stops the pulsing
 * button animation.
 */
package com.velvidex.base.business.enter.after.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.StepLogin
import com.velvidex.base.business.notification.NotificationUtils
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.BgUtils
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.business.utlis.ShellConfigUtils
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.business.wechat.wxapi.WXAPICallBack
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.WechatInstallCheck
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

class LoginActivity : BaseActivity(), View.OnClickListener, WXAPICallBack {
    /**
     * Holds the running pulse animation so that cleanAnim can stop it when it is rebuilt or when
     * the activity is destroyed.
     */
    private var anim: Animator? = null
    /**
     * Holds the privacy-agreement state; it stays null until initView runs, and while null
     * agreedPrivacy treats the agreement as not given.
     */
    private var checkBox: CheckBox? = null
    private val tag = "LoginActivity"

    /**
     * Request and response only go to the interface's own handling; this class reacts to WeChat
     * outcomes only in onSuccess, onFailed and onCancel.
     */
    override fun onReq(req: BaseReq?) {
        super<WXAPICallBack>.onReq(req)
    }

    override fun onResp(resp: BaseResp?) {
        super<WXAPICallBack>.onResp(resp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs before registration and view setup, so a refused launch registers
        // nothing. The return is needed because finish() does not stop the rest of onCreate.
        if (AppCache.Lock.refuseEnterGame()) {
            MLog.e("AppActivity", "拒绝进入游戏")
            MToast.show("服务器异常，请稍后再试")
            finish()
            return
        }
        WXEntryActivity.add(this)
        initView()
        // Runs once the main message queue has no pending messages; returning false removes the
        // handler, so the stats and the notification fire only once.
        Looper.myQueue().addIdleHandler {
            MStatOld.enterLogin()
            MStatNew.openLoginPage()
            NotificationUtils.show(this)
            return@addIdleHandler false
        }
    }

    override fun onResume() {
        super.onResume()
        DebugPlugin.getInstance().showDebugPlugin()
    }

    override fun setLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById<Toolbar>(R.id.immersion_toolbar)
    }

    /**
     * Uses the channel background from BgUtils when shell config asks for it; otherwise it uses
     * the bundled login drawables.
     */
    private fun initBg() {
        if (ShellConfigUtils.hasLockUseChannelBg()) {
            BgUtils.bgShow(
                findViewById<ImageView>(R.id.login_bg),
                findViewById<ImageView>(R.id.login_title)
            )
        } else {
            findViewById<ImageView>(R.id.login_bg).setImageResource(R.drawable.login_bg)
            findViewById<ImageView>(R.id.login_title).setImageResource(R.drawable.login_title)
        }
    }

    private fun initView() {
        initBg()
        // These flavor and group rules run in order, so a later one can override an earlier one.
        // login_hint and login_16_up are set again by initViewHint at the end of initView, and
        // that call decides their final visibility.
        if (GroupUtils.isG10() && FlavorUtils.isClipApp()) {
            findViewById<ImageView>(R.id.login_hint).visibility = View.GONE
            findViewById<ImageView>(R.id.login_16_up).visibility = View.GONE
            findViewById<ImageView>(R.id.login_title).visibility = View.GONE
        }
        if (GroupUtils.isG1() && FlavorUtils.isClipApp()) {
            if (MStore.getBoolean("isShowIcon", true)) {
                findViewById<ImageView>(R.id.login_title).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.login_title).visibility = View.GONE
            }
        } else if (GroupUtils.isG7() && FlavorUtils.isClipApp()) {
            findViewById<ImageView>(R.id.login_title).visibility = View.GONE
        }
        // 游客登录
        val guestLogin: Button = findViewById(R.id.guest_login)
        // The click listener is attached only when the button is shown.
        if (BaseApp.appInfo.showGuestLoginButton()) {
            guestLogin.visibility = View.VISIBLE
            guestLogin.setOnClickListener(this)
        } else {
            guestLogin.visibility = View.GONE
        }

        val wxLogin = findViewById<ImageView>(R.id.wechat_login)
        // 审核包：微信登录按钮改为游客登录按钮
        if (GroupUtils.isG5() && FlavorUtils.isShenHeApp()) {
            wxLogin.setImageResource(R.drawable.login_btn_visitor)
            guestLogin.visibility = View.GONE
        }
        wxLogin.setOnClickListener(this)
        initAnim(wxLogin)

        findViewById<TextView>(R.id.agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        checkBox = findViewById(R.id.checkbox_login)
        // The first matching branch sets the default tick. For example, a review build always
        // starts unticked, and with no rule matching the box starts ticked.
        if (ChannelUtils.isMarketOppo() && BaseApp.appInfo.isLockTwo()) {
            checkBox?.isChecked = false
        } else if (FlavorUtils.isShenHeApp()) {
            checkBox?.isChecked = false
        } else if (FlavorUtils.isTouFangApp() && BaseApp.appInfo.isLockTwo()) {
            checkBox?.isChecked = false
        } else if (ShellConfigUtils.checkBoxIsSelected()) {
            checkBox?.isChecked = ShellConfigUtils.getCheckBoxIsSelected()
        } else {
            checkBox?.isChecked = true
        }

        // Tapping this text flips the checkbox, so it acts as the checkbox's label.
        findViewById<TextView>(R.id.textView2).setOnClickListener(this)

        initViewHint()
    }


    /**
     * Hint visibility is decided in order: first the forced config, then the show-hint config,
     * then the lock state. Each earlier source returns before the later ones are read.
     */
    private fun initViewHint() {
        val loginHint = findViewById<ImageView>(R.id.login_hint)
        val login16up = findViewById<ImageView>(R.id.login_16_up)
        // 强制展示隐藏配置
        if (ShellConfigUtils.hasForceShowOrHideLoginHint()) {
            val isForceShowLoginHint =
                ShellConfigUtils.forceShowOrHideLoginHint()
            loginHint.visibility = if (isForceShowLoginHint) View.VISIBLE else View.GONE
            login16up.visibility = if (isForceShowLoginHint) View.VISIBLE else View.GONE
            return
        }

        if (ShellConfigUtils.isShowLoginHint()) {
            val isShowHint = ShellConfigUtils.showLoginHint
            loginHint.visibility = if (isShowHint) View.VISIBLE else View.GONE
            login16up.visibility = if (isShowHint) View.VISIBLE else View.GONE
            return
        }
        if (AppCache.Lock.isLock()) {
            loginHint.visibility = View.VISIBLE
            login16up.visibility = View.VISIBLE
        } else {
            loginHint.visibility = View.GONE
            login16up.visibility = View.GONE
        }
    }

    private fun cleanAnim() {
        // Listeners are removed before cancel so that none of them receive the cancel or end
        // callbacks.
        anim?.removeAllListeners()
        anim?.cancel()
        anim = null
    }

    /**
     * cleanAnim runs first so that a second call cannot leave an earlier endless animation
     * running. Each cycle scales the view 1 → 1.1 → 1 over 1500 ms. The repeat is set on the two
     * child animators, so the set never ends on its own.
     */
    private fun initAnim(image: View?) {
        cleanAnim()
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(image, "scaleX", 1f, 1.1f, 1f)
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(image, "scaleY", 1f, 1.1f, 1f)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        val set: AnimatorSet = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.setDuration(1500)
        set.interpolator =
            PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        set.start()
        anim = set
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.privacy -> {
                // A tap is ignored when DoubleClick.doubleClick() reports true; the guest button
                // passes 2000L to the same check.
                if (DoubleClick.doubleClick()) return
                MLog.d(tag, "点击隐私政策: ${MUrlGet.userPrivacyUrl()}")
                BrowserActivity.start(this, MUrlGet.userPrivacyUrl())
            }
            R.id.agreement -> {
                if (DoubleClick.doubleClick()) return
                MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                BrowserActivity.start(this, MUrlGet.userAgreementUrl())
            }
            R.id.wechat_login -> {
                if (DoubleClick.doubleClick()) return
                // Stores the click time on MStatNew for later login stats.
                MStatNew.clickWechatLoginTimestamp = MTime.getElapsedRealtime()
                MStatNew.hitLoginEvent("ClickWechatLogin", "点击微信登陆")
                // Clip and review flavors turn the WeChat button into a guest login.
                val guestLogin = FlavorUtils.isClipApp() || FlavorUtils.isShenHeApp()
                checkPrivacyAndLogin(guestLogin)
            }
            R.id.guest_login -> { // 游客登陆按钮
                if (DoubleClick.doubleClick(2000L)) return
                MStatNew.hitLoginEvent("ClickGuestLogin", "点击游客登陆")
                checkPrivacyAndLogin(true)
            }
            R.id.textView2 -> {
                checkBox?.also {
                    it.isChecked = !it.isChecked
                }
            }
        }
    }

    /**
     * If the user declines the dialog, nothing happens. Accepting ticks the checkbox, so the next
     * tap skips the dialog.
     */
    private fun checkPrivacyAndLogin(guestLogin: Boolean) {
        if (agreedPrivacy()) {
            login(guestLogin)
        } else {
            LoginHintDialog(this)
                .setListener(object : MCallBackResult<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            checkBox?.isChecked = true
                            login(guestLogin)
                        }
                    }
                }).show()
        }
    }

    private fun agreedPrivacy(): Boolean {
        return checkBox?.isChecked ?: false
    }

    /**
     * A guest login goes straight to StepLogin with true. For WeChat, a true from wxLogin only
     * means a request was started, and the outcome comes back later through the callbacks below. A
     * null platform instance or a false result falls through to the install check, which picks the
     * message shown.
     */
    private fun login(guestLogin: Boolean) {
        if (guestLogin) {
            StepLogin.onLoginSuccess(WeakReference(this), true)
        } else {
            if (WXPlatform.instance()?.wxLogin() == true) {
                MStatNew.hitLoginEvent("StartWechatLogin", "发起微信登陆")
            } else {
                if (WechatInstallCheck.check(this)) {
                    MStatNew.hitLoginEvent("StartWechatLoginFailed", "发起微信登陆失败")
                    Toast.makeText(this, "发起微信登陆失败", Toast.LENGTH_SHORT).show()
                } else {
                    MStatNew.hitLoginEvent("WechatNotInstalled", "尚未安装微信")
                    Toast.makeText(this, "您尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A null or blank code, for example "  ", is reported as a failure. Only a non-blank code is
     * passed on to StepLogin with guest set to false.
     */
    override fun onSuccess(code: String?) {
        super<WXAPICallBack>.onSuccess(code)
        if (code == null || code.isBlank()) {
            MLog.e("微信登陆-失败：token code empty")
            MToast.show("登陆失败，请重新登陆")
            MStatNew.hitLoginEvent("WechatLoginFailedTokenEmpty", "微信登陆-失败", "token code empty")
            return
        }

        MStatNew.hitLoginEvent("WechatLoginSuccess", "微信登陆-成功", code)
        MStatOld.wxLoginSuccess()
        StepLogin.onLoginSuccess(WeakReference(this), false, code)
    }

    override fun onFailed(code: Int?, msg: String?) {
        super<WXAPICallBack>.onFailed(code, msg)
        MLog.e("微信登陆-失败")
        Toast.makeText(this, "微信登陆失败", Toast.LENGTH_SHORT).show()
        // A null code is passed to the stats call as null, and the extra field is passed as an
        // empty string.
        MStatNew.hitLoginEvent("WechatLoginFailed", "微信登陆-失败", "", code?.toString(), msg)
    }

    override fun onCancel() {
        super<WXAPICallBack>.onCancel()
        MLog.e("微信登陆-取消")
        Toast.makeText(this, "微信登陆取消", Toast.LENGTH_SHORT).show()
        MStatNew.hitLoginEvent("WechatLoginCancel", "微信登陆-取消")
    }

    override fun setStatusBarFontDark(): Boolean {
        return false
    }

    /**
     * Unregistering here means this destroyed activity is no longer passed to WXEntryActivity.
     * Cancelling the animation stops the endless pulse from running on the released view.
     */
    override fun onDestroy() {
        super.onDestroy()
        WXEntryActivity.remove(this)
        cleanAnim()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
            )
            activity.finish()
        }
    }
}
