/*
 * Runs native Android actions on behalf of the game's JavaScript layer: browser pages, dialogs,
 * stats, vibration, clipboard, local audio, ads and app checks, with results sent back through
 * NativeCallJs. Two nested objects, G1710 and G5, take a function name plus JSON text and dispatch
 * to handlers, while G1710 also exposes many @JvmStatic methods the game calls by name. Handlers
 * shared by both sides pick the reply channel at runtime with GroupUtils.isG5. Nearly every
 * handler looks up the current activity through GameHandler.getGameActivity, so a game activity
 * must exist when JS calls in, and UI work is posted with runOnUiThread. The isShowIcon flag is
 * state shared between G1710.isShowIcon and other code.
 */
package com.velvidex.b.base.js.call

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.util.Ui
import com.velvidex.b.base.AboutActivity
import com.velvidex.b.base.MParams
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.base.TipList
import com.velvidex.b.base.ad.group.G1710AdShowWithInsert
import com.velvidex.b.base.ad.group.G5AdShowWithInsert
import com.velvidex.b.base.ad.group.IAdShow
import com.velvidex.b.base.ad.group.IG5AdShow
import com.velvidex.b.base.ad.render.RenderAdData
import com.velvidex.b.base.ad.render.RenderHit
import com.velvidex.b.base.ad.render.RenderManager
import com.velvidex.b.base.clip.CashResultActivity
import com.velvidex.b.base.clip.ClipConfig
import com.velvidex.b.base.clip.ClipVideoActivity
import com.velvidex.b.base.clip.getFormatedCurrentDate
import com.velvidex.b.base.dialog.GoCommentDialog
import com.velvidex.b.base.dialog.GoCommentVirtualDialog
import com.velvidex.b.base.dialog.GoCommentVirtualResult
import com.velvidex.b.base.dialog.ReLoginDialog
import com.velvidex.b.base.dialog.UnRegisterConfirmDialog
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.tool.AppMarketHelper
import com.velvidex.b.base.tool.AudioPlayManager
import com.velvidex.b.base.tool.GsonHelper
import com.velvidex.b.base.tool.JsApkUtils
import com.velvidex.b.base.tool.QQUtils
import com.velvidex.b.base.tool.RSAUtils
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.GoCommentResult
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.HSpannable
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * JS方法调
 *      JS调用源生的方法执行的操作
 */
object JsCallNative {

    /**
     * Log tag shared by this object and its nested G1710, G5 and Clip objects, so all bridge logs
     * can be filtered together.
     */
    private const val TAG = "JS_JSCallNative"

    /**
     * Starts true and changes only when G1710.isShowIcon parses a message; that method also writes
     * the value to MStore under "isShowIcon", but this field is not read back from the store here.
     */
    var isShowIcon = true

    /**
     * 重新登录弹窗
     */
    fun reLoginDialog() {
        // The dialog is built inside runOnUiThread, which runs at once on the UI thread or is
        // posted otherwise, so this can be called from the JS side's thread.
        val activity = GameHandler.getGameActivity()
        activity.runOnUiThread {
            ReLoginDialog(activity)
                .setListener(object : MCallBackResult<Boolean> {
                    override fun onResult(result: Boolean) {
                        // 确认后退出当前账户
                        if (result) {
                            // logoutApp clears the cached user and finishes the game activity; a
                            // false result leaves the session and the screen as they are.
                            logoutApp()
                        }
                    }
                })
                .show()
        }
    }

    /**
     * 打开用户协议
     */
    fun openAgreement() {
        val activity = GameHandler.getGameActivity()
        activity.runOnUiThread {
            MLog.d(TAG, "openAgreement[打开用户协议]")
            // openAgreement and openPrivacy differ only in the URL taken from MUrlGet; both open
            // it in BrowserActivity on top of the game activity.
            BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
        }
    }

    /**
     * 打开隐私政策
     */
    fun openPrivacy() {
        val activity = GameHandler.getGameActivity()
        activity.runOnUiThread {
            MLog.d(TAG, "openPrivacy[打开隐私政策]")
            BrowserActivity.start(activity, MUrlGet.userPrivacyUrl())
        }
    }

    /**
     * 通用埋点
     */
    fun commonHit(params: String?): String {
        // Always returns an empty result string whatever happens, so the bridge always gets a
        // value back. Input such as {"event":"x","extend1":"y"} sends stat event "x" with extend1
        // "y"; a missing key becomes "" through optString. Invalid JSON throws JSONException out
        // of this method, which the callNative dispatchers catch.
        if (params == null) {
            MLog.e(TAG, "参数为空")
        } else {
            val event = JSONObject(params).optString("event")
            val extend1 = JSONObject(params).optString("extend1")
            MLog.d(TAG, "event=$event extend1=$extend1")
            MStat.hit(event)
                .put("extend1", extend1)
                .send()
        }
        return ""
    }

    /**
     * 评论
     */
    fun goComment() {
        // 上报 js调用
        val flavor = BaseApp.appInfo.flavor()
        // The request is reported with the build flavor before any check, so every JS call is
        // counted even when no dialog follows.
        val json = JSONObject().apply {
            put("flavor", flavor)
        }.toString()
        MStatNew.reqGoComment(json)

        // Builds that are not market builds stop here, after the report above but before the
        // stored flag or the network are touched.
        if (!FlavorUtils.isMarketApp()) {
            MLog.d(TAG, "非商店包，不弹窗")
            return
        }
        // Once the flag below is stored, every later call returns here without making a network
        // request.
        val hasShow = MStore.getBoolean("has_show_open_comment", false)
        if (hasShow) {
            MLog.d(TAG, "goComment 已经打开过评论了，不再弹窗")
            return
        }
        // The server's answer decides whether a dialog appears; when plfg is false the flag stays
        // unset, so the next call asks the server again.
        MNet.checkGoComment(object : MCallbackNet<GoCommentResult> {
            override fun onSuccess(result: GoCommentResult) {
                MLog.d(TAG, "goComment 接口返回 result=$result")
                val canComment = result.plfg
                if (!canComment) {
                    return
                }
                // The flag is stored before any dialog is shown, so a user who dismisses or
                // abandons the dialog is never asked again.
                MStore.putBoolean("has_show_open_comment", true)
                // fake selects the star-rating dialog; otherwise a plain prompt that leads
                // straight to the store's comment page is shown.
                val isVirtual = result.fake
                if (isVirtual) {
                    // 虚拟评论弹框
                    GoCommentVirtualDialog(GameHandler.getGameActivity()).setListener(object :
                        MCallBackResult<GoCommentVirtualResult> {
                        override fun onResult(result: GoCommentVirtualResult) {
                            if (result.ret) {
                                // 同意评分，4星及以上跳转商店评论页
                                MLog.d(TAG, "goComment 用户同意评分，星级=${result.stars}")
                                // Only 4 or 5 stars open the store page. With stars = 3 the user
                                // agreed, so neither the store nor a result stat follows, and the
                                // call ends silently.
                                if (result.stars >= 4) {
                                    AppMarketHelper.openAppCommentPage(
                                        GameHandler.getGameActivity(),
                                        BaseApp.appInfo.applicationId(),
                                        ChannelUtils.getChannel()
                                    )
                                }
                            } else {
                                // 放弃评价
                                MLog.d(TAG, "goComment 用户放弃评分")
                                MStatNew.resultGoComment("用户放弃评论")
                            }
                        }
                    }).show()
                    // The pop stat is sent right after show(), before the user answers, so it
                    // counts dialogs shown, not choices made.
                    MStatNew.popGoComment("虚拟评分弹窗")
                } else {
                    // 引导去商店评分的提示窗口
                    GoCommentDialog(GameHandler.getGameActivity()).setListener(object :
                        MCallBackResult<Boolean> {
                        override fun onResult(ret: Boolean) {
                            if (ret) {
                                // 同意评分，跳转商店评论页
                                AppMarketHelper.openAppCommentPage(
                                    GameHandler.getGameActivity(),
                                    BaseApp.appInfo.applicationId(),
                                    ChannelUtils.getChannel()
                                )
                            } else {
                                // 放弃评价
                                MStatNew.resultGoComment("用户放弃评论")
                            }
                        }
                    }).show()
                    MStatNew.popGoComment("引导去商店评分弹窗")
                }
            }

            override fun onFailed(errorCode: Int, errorInfo: String) {
                // A failed request is only logged; the stored flag is not set, so the next JS call
                // retries the whole check.
                MLog.e(TAG, "goComment 接口请求失败 errorCode=$errorCode errorInfo=$errorInfo")
            }
        })
    }

    /**
     * 通用
     */
    fun commonApp(params: String?): String {
        // Expects {"appName": package name, "action": "open" or "check"}; any other action does
        // nothing. Always returns an empty result string, and answers only go out through the
        // "common#app#callback" callback.
        if (params == null) {
            MLog.e(TAG, "参数为空")
        } else {
            val appName = JSONObject(params).optString("appName")
            val action = JSONObject(params).optString("action")
            Log.e(TAG, "commonApp appName=$appName action=$action")
            // "open" starts the target app through the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is added; CLEAR_TASK clears that app's existing task first.
            // Errors are only printed and JS gets no callback.
            if (action == "open") {
                //启动应用
                try {
                    //获取应用的启动Intent
                    val intent =
                        BaseApp.instance.packageManager.getLaunchIntentForPackage(appName)
                    intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    BaseApp.instance.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (action == "check") {
                //检测应用是否安装，安装上报成功，未安装上报失败
                val manager = BaseApp.instance.packageManager
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so the catch block below is the "not installed" path rather than
                    // only an error path.
                    val pinfo = manager.getPackageInfo(appName, 0)
                    if (pinfo != null) {
                        // Both branches send the same payload, code 1 with "installed" and action
                        // "check"; G5 builds reply through NativeCallJs.G5.callback, all other
                        // builds through NativeCallJs.G1710.callJsFunction.
                        if (GroupUtils.isG5()) {
                            // callback=成功/失败
                            NativeCallJs.G5.callback(
                                JsEntity.ActionResultEntity(1, "installed", "check"),
                                "common#app#callback"
                            )
                        } else {
                            NativeCallJs.G1710.callJsFunction(
                                JsEntity.ActionResultEntity(1, "installed", "check"),
                                "common#app#callback"
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from the lookup is reported as code 0 "not installed" on the
                    // same callback, chosen by build group as above.
                    if (GroupUtils.isG5()) {
                        // callback=成功/失败
                        NativeCallJs.G5.callback(
                            JsEntity.ActionResultEntity(0, "not installed", "check"),
                            "common#app#callback"
                        )
                    } else {
                        NativeCallJs.G1710.callJsFunction(
                            JsEntity.ActionResultEntity(0, "not installed", "check"),
                            "common#app#callback"
                        )
                    }
                }
            }
        }
        return ""
    }

    /**
     * 退出登录
     */
    @JvmStatic
    fun logoutApp() {
        // Order: report the call, fetch the activity, clear the cached user, then finish the game
        // activity. Used by reLoginDialog and by the G5 "logout" call.
        MStatNew.hitJsFunction("logoutApp[退出账户")
        val activity = GameHandler.getGameActivity()
        AppCache.User.logout()
        activity.finish()
    }

    /**
     * 加载优量汇自渲染广告
     */
    fun loadYlhRenderAd() {
        // The request stat is sent before the manager is created; the manager and its listener
        // live only inside this UI-thread block.
        RenderHit.requestRenderAd()
        val activity = GameHandler.getGameActivity()
        activity.runOnUiThread {
            val manager = RenderManager()
            manager.requestRenderAd(activity)
            // Both outcomes reply only on the G5 channel under "ad#load_ylh_render#callback":
            // ("success", 1) after the reward is reported, ("failed", 0) on error.
            manager.setOnRenderListener(object : RenderManager.RenderListener {
                override fun onReward(data: RenderAdData) {
                    MLog.d(TAG, "发奖了: $data")
                    RenderHit.reward(data)
                    NativeCallJs.G5.callback(
                        JsEntity.ResultEntity("success", 1),
                        "ad#load_ylh_render#callback"
                    )
                }

                override fun onError(data: RenderAdData) {
                    MLog.e(TAG, "自渲染广告失败: $data")
                    NativeCallJs.G5.callback(
                        JsEntity.ResultEntity("failed", 0),
                        "ad#load_ylh_render#callback"
                    )
                }
            })
        }
    }

    /**
     * 振动手机
     *
     *     {"duration": [1000, 2000, 1000], "amplitude": [0, 100, 0]}
     */
    @JvmStatic
    fun deviceVibrate(json: String) {
        // Accepts two input shapes. In G7 builds duration is a single number multiplied by 1000,
        // so {"duration":0.15,"amplitude":200} becomes [150] and [200]. Other builds expect
        // parallel arrays, as in the doc example, and pass them on unchanged.
        MLog.d(TAG, "deviceVibrate[震动开始]：$json")
        val activity = GameHandler.getGameActivity()
        // Invalid JSON throws JSONException out of this method to its caller; only the array reads
        // below are guarded.
        val reader = JSONObject(json)
        val durationArr: LongArray
        val amplitudeArr: IntArray
        if (GroupUtils.isG7()) {
            val duration = reader.optDouble("duration", 0.0)
            val amplitude = reader.optInt("amplitude", 0)
            val tempDuration = mutableListOf<Long>()
            val tempAmplitude = mutableListOf<Int>()
            tempDuration.add((duration * 1000).toLong())
            tempAmplitude.add(amplitude)
            durationArr = tempDuration.toLongArray()
            amplitudeArr = tempAmplitude.toIntArray()
        } else {
            var durationList = JSONArray()
            var amplitudeList = JSONArray()
            // If duration reads but amplitude is missing or not an array, the catch keeps the
            // duration list and leaves amplitude empty, so arrays of different lengths can reach
            // vibratePhone.
            try {
                durationList = reader.getJSONArray("duration")
                amplitudeList = reader.getJSONArray("amplitude")
            } catch (e: Exception) {
                MLog.e(TAG, "格式转型错误")
                e.printStackTrace()
            }

            durationArr = LongArray(durationList.length()).apply {
                for (i in indices) {
                    // getLong and getInt throw on non-numeric elements, and these loops are
                    // outside the try above.
                    this[i] = durationList.getLong(i)
                }
            }
            amplitudeArr = IntArray(amplitudeList.length()).apply {
                for (i in indices) {
                    this[i] = amplitudeList.getInt(i)
                }
            }
        }
        // The completion callback only logs; JS is not told when vibration ends.
        MTool.vibratePhone(activity, durationArr, amplitudeArr, object : MCallBackResult<Boolean> {
            override fun onResult(result: Boolean) {
                MLog.d(TAG, "deviceVibrate[震动结束]：$json")
            }
        })
    }

    /**
     * 复制文本
     */
    fun copyText(jsonObject: JSONObject?) {
        try {
            MLog.d(TAG, "copyText[复制]：$jsonObject")
            // A null object, or content that is missing or blank, returns quietly with no toast;
            // any exception is printed and swallowed.
            val data = jsonObject ?: return
            val content = data.optString("content")
            if (content.isNullOrBlank()) {
                return
            }
            MTool.copy(content)
            MToast.show("已复制到剪切板")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry points that open the clip screens on top of the current game activity; G5's
     * "fakeVideo" and "fakeWithdraw" calls also land here or on the same activities.
     */
    object Clip {
        /**
         * 假下载
         */
        @JvmStatic
        fun clipVideo() {
            MLog.d(TAG, "录屏-假下载")
            val activity = GameHandler.getGameActivity()
            ClipVideoActivity.start(activity)
        }

        /**
         * 假提现
         */
        @JvmStatic
        fun openCashList(json: String) {
            MLog.d(TAG, "录屏-假提现, $json")
            val activity = GameHandler.getGameActivity()
            // The JSON text is handed to CashResultActivity unparsed; G5's fakeWithdraw builds an
            // array of {time, money} objects for this same start method.
            CashResultActivity.start(activity, json)
        }
    }

    object G1710 {
        /**
         * Ad display strategy created once when this object is first used; showVideoAD and
         * showScreenAds forward their raw JSON to it.
         */
        private var jsGroup: IAdShow = G1710AdShowWithInsert()

        @JvmStatic
        fun callNative(function: String?, params: String?): String {
            try {
                MLog.d(TAG, "callNative= [function：$function] [params：$params] ")
                when (function) {
                    "gameLoadOver" -> {
                        //说明：游戏加载完成并开始游戏
                        if (params != null) {
                            val json = JSONObject(params)
                            val hotUpdateTime = json.optInt("hotUpdateTime")
                            GameHandler.instance.onGameLoadOverAndStart(hotUpdateTime)
                        }
                    }
                    "common#go_comment" -> {
                        JsCallNative.goComment()
                    }
                    "common#hit" -> {
                        JsCallNative.commonHit(params)
                    }
                    "common#app" -> {
                        // 通用
                        JsCallNative.commonApp(params)
                    }

                    "audio#controller" -> {
                        // 本地文件音频播放
                        if (params == null) {
                            MLog.e(TAG, "参数不合法")
                            return parseRetToJson("0", "参数为空")
                        }
                        val reader = JSONObject(params)
                        val localFileName = reader.optString("localFileName", "")
                        val type = reader.optString("type", "")
                        // Any type is answered with code "1" by the return below, even an unknown
                        // one: type "stop" returns {"code":"1","message":"调用 stop 成功"} after only
                        // a log.
                        when (type) {
                            "play" -> {
                                MLog.d(TAG, "本地音频播放：$localFileName")
                                // 开始播放
                                val activity = GameHandler.getGameActivity()
                                // Play is posted to the UI thread, so the "1" returned below means
                                // the call was accepted, not that audio started; the end of
                                // playback is reported separately with ResultEntity code 2 on
                                // "audio#controller#callback".
                                activity.runOnUiThread {
                                    AudioPlayManager.instance.playByLocalPath(
                                        localFileName,
                                        activity,
                                        object : AudioPlayManager.Listener {
                                            override fun completion() {
                                                MLog.d(TAG, "播放完成")
                                                if (GroupUtils.isG5()) {
                                                    // callback=成功/失败
                                                    NativeCallJs.G5.callback(
                                                        JsEntity.ResultEntity("播放完成", 2),
                                                        "audio#controller#callback"
                                                    )
                                                } else {
                                                    NativeCallJs.G1710.callJsFunction(
                                                        JsEntity.ResultEntity("播放完成", 2),
                                                        "audio#controller#callback"
                                                    )
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                            "release" -> {
                                MLog.d(TAG, "本地音频释放：$localFileName")
                                // 释放
                                AudioPlayManager.instance.release()
                            }
                            "pause" -> {
                                MLog.d(TAG, "本地音频暂停：$localFileName")
                                // 暂停
                                AudioPlayManager.instance.pause()
                            }
                            "resume" -> {
                                MLog.d(TAG, "本地音频继续播放：$localFileName")
                                // 继续播放
                                AudioPlayManager.instance.play()
                            }
                            else -> {
                                MLog.e(TAG, "暂不处理：$type")
                            }
                        }
                        // callback=成功/失败
                        return parseRetToJson("1", "调用 $type 成功")
                    }
                    else -> {
                        // Unknown protocols are logged and fall through to the empty return below.
                        MLog.e(TAG, "暂不处理的协议: $function")
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception：$e")
            }
            return ""
        }

        /**
         * 参数
         * @param ret 0 失败，1 成功
         * @param msg 提示
         */
        private fun parseRetToJson(ret: String, msg: String): String {
            // code is stored as a JSON string ("0" or "1"), not a number, so the JS side receives
            // text.
            val obj = JSONObject()
            obj.put("code", ret)
            obj.put("message", msg)
            return obj.toString()
        }

        @JvmStatic
        fun getCommentInfo() {
            // 调用 cocos api 上报参数
            val activity = GameHandler.getGameActivity()
            // Sends the default device params to "cocosInitCallback", reports the same JSON, and
            // only then hides the start loading view; in G7 builds MAX_ECPM is added as a double
            // first.
            val params = MParams.with()
                .putDefault()
                .params
            if (GroupUtils.isG7()) {
                // G7上报 ECPM 参数
                val E1 = MixAdLoader.getInstance().getMaxECpm()
                params.put("MAX_ECPM", E1.toDouble())
            }
            val json = params.toString()
            NativeCallJs.G1710.callJsFunction("cocosInitCallback", json)
            MStatNew.hitJsFunction("getCommentInfo", json)
            NativeCallJs.hideStartLoadingView()
        }

        /**
         * 注销用户
         */
        @JvmStatic
        fun unRegist() {
            MStatNew.hitJsFunction("unRegist[注销账户")
            // Success clears the cached user, shows a toast and finishes the activity looked up at
            // that moment; failure shows the code and message and leaves the session as is.
            MNet.unregisterUser(object : MCallbackNet<UnregisterResult> {
                override fun onSuccess(result: UnregisterResult) {
                    MStatNew.hitJsFunction("unRegist[注销账户成功")
                    val activity = GameHandler.getGameActivity()
                    AppCache.User.logout()
                    MToast.show("注销成功")
                    activity.finish()
                }

                override fun onFailed(errorCode: Int, errorInfo: String) {
                    MToast.show("注销失败 $errorCode $errorInfo")
                    MStatNew.hitJsFunction("unRegist[注销账户失败] $errorCode $errorInfo")
                }
            })
        }

        /**
         * 客服界面
         */
        @JvmStatic
        fun openKefu(json: String?) {
            val activity = GameHandler.getGameActivity()
            activity.runOnUiThread {
                MStatNew.hitJsFunction("openKefu[客服]")
                MLog.d(TAG, "openKefu[客服]")
                BrowserActivity.start(activity, MUrlGet.keFuUrl())
            }
        }

        /**
         * 设备的音量
         */
        @JvmStatic
        fun getDeviceVolume() {
            MLog.d(TAG, "getDeviceVolume")
            // getStreamVolume returns the music stream's volume index, from 0 to that stream's
            // maximum, not a percentage; it is sent as plain text to "checkDeviceVolume", with 0
            // when no AudioManager is returned.
            val manager =
                BaseApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val volume = manager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            MLog.d(TAG, "getDeviceVolume. $volume")
            NativeCallJs.G1710.callJsFunction("checkDeviceVolume", volume.toString())
        }

        /**
         * 关于
         */
        @JvmStatic
        fun openAbout() {
            val activity = GameHandler.getGameActivity()
            activity.runOnUiThread {
                MLog.d(TAG, "openAbout[打开关于页]")
                AboutActivity.start(activity)
            }
        }

        /**
         * cocos获取校验字符串
         */
        @JvmStatic
        fun rsaService(json: String) {
            // Expects {"data": text}; the UTF-8 bytes of data are encrypted with the public key
            // and Base64-encoded. Any parse or encryption failure leaves result at its initial
            // value, and RsaCallback is still called exactly once.
            val activity = GameHandler.getGameActivity()
            activity.runOnUiThread {
                MLog.d(TAG, "cocos获取校验字符")
                var publicKey =
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMQAooIXEH1Ot3XjE6CHRrsr0xUg068Bpu1kg3YhaHmrPXa4y+TR8c9he72KZeccDwxhb2nsm+HF5rnXv0omPkkCAwEAAQ=="
                var result = ""
                // has() checks only that the key is present, so whatever value appShellConfig
                // holds under "g7_public_key" replaces the built-in key.
                if (BaseApp.appInfo.appShellConfig.has("g7_public_key")) {
                    MLog.d(TAG, "user config value")
                    publicKey = BaseApp.appInfo.appShellConfig.optString("g7_public_key")
                }
                try {
                    val jsonObject = JSONObject(json)
                    val message = jsonObject.getString("data")
                    val data = message.toByteArray(Charsets.UTF_8)
                    val results = RSAUtils.encryptByPublicKey(data, publicKey)
                    // URL_SAFE writes - and _ in place of + and /, and NO_WRAP leaves out line
                    // breaks, so the text can go into a URL or JSON as it is.
                    result = Base64.encodeToString(results, Base64.URL_SAFE or Base64.NO_WRAP)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                NativeCallJs.G1710.callJsFunction("RsaCallback", result)
            }
        }

        /**
         * 检测更新
         */
        @JvmStatic
        fun checkVersion() {
            val activity = GameHandler.getGameActivity()
            // Shows a fixed message with no network request; G5's "checkUpdate" does the same.
            val data = "当前已是最新版本"
            MToast.show(data)
        }

        /**
         * 调用客服方法
         */
        @JvmStatic
        fun openChat() {
            val activity = GameHandler.getGameActivity()
            // The QQ number is copied first, then the join-group page is opened through
            // openNativeView, which also sends "openNativeViewCallback".
            val qqKey = AppCache.Group.data.qq
            //此需求为复制qq号
            MTool.copy(qqKey)
            //唤起加QQ群的原生页面
            openNativeView("{\"url\": \"ne://joinQQGroup\"}")
        }

        /**
         * 说明：cocos代码出现异常时，上报cos原因
         */
        @JvmStatic
        fun cocosLog(json: String) {
            // Only a details value of exactly "{}" is skipped; any other text, including the empty
            // string given for a missing key, is sent to cosFailData with an empty first argument.
            MLog.d(TAG, "cocos异常上报埋点$json")
            try {
                val msg = JSONObject(json)
                val details = msg.optString("details")
                if (details == "{}") {
                    MLog.d(TAG, "cocos传递的异常信息是空的，不上报")
                } else {
                    MixAdManager.cosFailData("", details)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 埋点上报
         */
        @JvmStatic
        fun sensorHit(json: String) {
            // Nothing is reported unless paramJson is an object. One call then feeds both stat
            // paths: MStatOld gets four named fields plus the whole param JSON, and MStatNew gets
            // the event name with the same JSON.
            val activity = GameHandler.getGameActivity()
            MLog.d(TAG, "sensorHit[埋点]：$json")
            try {
                val obj = JSONObject(json)
                val event = obj.optString("event")
                val paramJson = obj.optJSONObject("paramJson")
                if (paramJson != null) {
                    val pageName = paramJson.optString("page_name")
                    val elementUri = paramJson.optString("element_uri")
                    val elementPage = paramJson.optString("element_page")
                    val elementName = paramJson.optString("element_name")
                    val paramString = paramJson.toString()
                    MStatOld.hitAppClick(
                        pageName,
                        elementUri,
                        elementPage,
                        elementName,
                        paramJson.toString()
                    )
                    MStatNew.hitJsStat(event, paramString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 说明：打开原生页面
         */
        @JvmStatic
        fun openNativeView(json: String) {
            MLog.d(TAG, "打开原生页面=$json")
            val activity = GameHandler.getGameActivity()
            activity.runOnUiThread {
                try {
                    val obj = JSONObject(json)
                    val url = obj.optString("url")
                    when (url) {
                        "ne://privacy" -> {
                            MLog.d("openNativeView：隐私政策")
                            BrowserActivity.start(
                                GameHandler.getGameActivity(),
                                MUrlGet.userPrivacyUrl()
                            )
                        }
                        "ne://write_off" -> {
                            // This call is already on the UI thread, so runOnUiThread runs the
                            // block at once instead of posting it.
                            activity.runOnUiThread {
                                MLog.d("openNativeView：注销账户确认弹窗")
                                UnRegisterConfirmDialog(activity)
                                    .setListener(object : MCallBackResult<Boolean> {
                                        override fun onResult(result: Boolean) {
                                            // 确认后注销账户
                                            if (result) {
                                                // The account is only unregistered after the user
                                                // confirms; cancelling does nothing.
                                                unRegist()
                                            }
                                        }
                                    })
                                    .show()
                            }
                        }
                        "ne://about" -> {
                            MLog.d("openNativeView：关于")
                            openAbout()
                        }
                        "ne://joinQQGroup" -> {
                            MLog.d("openNativeView：加QQ群")
                            val activity = GameHandler.getGameActivity()
                            // Uses the key and the group number from AppCache.Group.data, the same
                            // number openChat copied to the clipboard.
                            QQUtils.joinQQGroup(
                                activity,
                                AppCache.Group.data.qqAndroidKey,
                                AppCache.Group.data.qq
                            )
                        }
                        "ne://agreement" -> {
                            MLog.d("openNativeView：用户协议")
                            BrowserActivity.start(
                                GameHandler.getGameActivity(),
                                MUrlGet.userAgreementUrl()
                            )
                        }
                        "ne://go_kefu_h5" -> {
                            MLog.d("openNativeView：客服h5")
                            openKefu(null)
                        }
                        else -> {
                            MLog.e("！！！非预定义case：$url")
                        }
                    }
                    NativeCallJs.G1710.callSuccess("openNativeViewCallback")
                } catch (e: Exception) {
                    e.printStackTrace()
                    NativeCallJs.G1710.callError("openNativeViewCallback")
                }
            }
        }

        /**
         * 打开浏览器
         */
        @JvmStatic
        fun openWebView(json: String) {
            MLog.d(TAG, "openWebView：打开h5页面=$json")
            val activity = GameHandler.getGameActivity()
            // A missing or blank url returns with no callback at all. hideNavBar equal to 1 hides
            // the bar, and any other value, including a missing one read as 0, keeps it.
            activity.runOnUiThread {
                try {
                    val obj = JSONObject(json)
                    val url = obj.optString("url")
                    if (url.isNullOrBlank()) {
                        return@runOnUiThread
                    }
                    val hideNavBar = obj.optInt("hideNavBar")
                    // 根据字段判断是否隐藏导航栏
                    BrowserActivity.start(GameHandler.getGameActivity(), url, hideNavBar == 1)
                    // Success is reported once the browser start call returns, not when the page
                    // loads.
                    NativeCallJs.G1710.callSuccess("openWebViewCallback")
                } catch (e: Exception) {
                    e.printStackTrace()
                    NativeCallJs.G1710.callError("openWebViewCallback")
                }
            }
        }

        /**
         * 说明：游戏微信登陆
         */
        @JvmStatic
        fun loginWeChat() {
            MLog.d(TAG, "loginWeChat：微信登录")
            val activity = GameHandler.getGameActivity()
            activity.runOnUiThread {
                try {
                    BaseApp.appFunc.openLoginActivity(activity)
                    // The success callback means the login screen was opened, not that login
                    // finished.
                    NativeCallJs.G1710.callSuccess("wechartLoginCallback")
                } catch (e: Exception) {
                    NativeCallJs.G1710.callError("wechartLoginCallback")
                }
            }
        }

        /**
         * 说明：游戏提现到微信界面
         */
        @JvmStatic
        fun callNativeWechatPay(json: String) {
            MLog.d(TAG, "wxOpenBusinessView：微信确认收款")
            MLog.d(TAG, "wxOpenBusinessView：json==$json")
            val activity = GameHandler.getGameActivity()
            // Both machId and packageId must be non-blank, or the call returns with no callback;
            // both are URL-encoded with UTF-8 before being handed to the WeChat SDK wrapper.
            activity.runOnUiThread {
                try {
                    val obj = JSONObject(json)
                    val machId = obj.optString("machId")
                    val packageId = obj.optString("packageId")
                    val serOrderId = obj.optString("serOrderId")
                    if (machId.isBlank() || packageId.isBlank()) {
                        return@runOnUiThread
                    }
                    // 埋点-发起微信确认收款
                    MStatNew.hitBusinessEvent("StartWechatBusiness", "发起微信确认收款")

                    val encodedUrl = URLEncoder.encode(machId, "UTF-8")
                    val encodedPayParams = URLEncoder.encode(packageId, "UTF-8")
                    // 用户订单号保存缓存
                    MStore.putString("serOrderId", serOrderId, 30)
                    // 调用微信api
                    val success =
                        WXPlatform.instance()?.wxOpenBusinessView(encodedUrl, encodedPayParams)
                    // Only an explicit false sends callError; true sends nothing, and null,
                    // meaning WXPlatform.instance() returned none, sends nothing either.
                    if (success != null && !success) {
                        NativeCallJs.G1710.callError("callNativeWechatPayCallback")
                    }
                } catch (e: Exception) {
                    NativeCallJs.G1710.callError("callNativeWechatPayCallback")
                }
            }
        }

        /**
         * cocos项目分包调用
         */
        @JvmStatic
        fun businessMethod(json: String) {
            MLog.d(TAG, "businessMethod：$json")
            val activity = GameHandler.getGameActivity()
            // Expects {"function": name, "parameter": object}. getJSONObject throws when parameter
            // is missing or not an object, so that call is dropped in the catch even though a
            // blank function is checked only afterwards.
            activity.runOnUiThread {
                try {
                    val obj = JSONObject(json)
                    val function = obj.optString("function")
                    val parameter = obj.getJSONObject("parameter")
                    if (function.isNullOrBlank()) {
                        return@runOnUiThread
                    }
                    manageFunction(function, parameter)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 管理分包调用的方法
         */
        private fun manageFunction(function: String?, parameter: JSONObject?) {
            // Unknown function names fall to the empty else branch and are ignored.
            when (function) {
                "showToast" -> {
                    // A null parameter or a missing content shows an empty toast.
                    val data = parameter?.optString("content") ?: ""
                    MToast.show(data)
                }
                "showToastObject" -> {
                    showToast(parameter)
                }
                "vibrate" -> {
                    // optInt returns 0 for a missing key, so no vibration happens without a
                    // positive duration. Duration 150 with amplitude 200 builds {"duration":
                    // [150], "amplitude": [200]}; a missing amplitude becomes 0.
                    val duration = parameter?.optInt("duration")
                    val amplitude = parameter?.optInt("amplitude")
                    if (duration != null && duration > 0) {
                        val json =
                            "{\"duration\": [" + duration + "], \"amplitude\": [" + amplitude + "]}"
                        JsCallNative.deviceVibrate(json)
                    }
                }
                "cosFailData" -> {
                    val ex = parameter?.optString("ex")
                    val eMsg = parameter?.optString("eMsg")
                    // Unlike G1710.cocosLog, this path does no "{}" check and passes both values
                    // straight through.
                    MixAdManager.cosFailData(ex, eMsg)
                }
                else -> {

                }
            }
        }

        /**
         * Same flow as showToast below but with the toast_view_g10 layout and an extra log when
         * styles exist; any failure, including a bad color string from parseColor, is caught as
         * Throwable and reported as a stat.
         */
        fun showToastG10(parameter: JSONObject?) {
            MLog.d(TAG, "showToastG10：$parameter")
            try {
                val content = parameter?.optString("content")
                // A key that is present with an empty value overrides the white default, and
                // parseColor then throws.
                val color = parameter?.optString("color", "#ffffff") ?: "#ffffff"
                val title = parameter?.optString("title")
                val arr = parameter?.optJSONArray("styles")
                val hSpannable = HSpannable.with(content)
                if (arr != null) {
                    MLog.d(TAG, "has styles")
                    for (index in 0 until arr.length()) {
                        val styleJson = arr.getJSONObject(index)
                        val start = styleJson.optInt("start")
                        val end = styleJson.optInt("end")
                        val styleColor = styleJson.optString("color")
                        hSpannable.color(Color.parseColor(styleColor), start, end)
                    }
                    // 展示toast
                    val toastView = LayoutInflater.from(BaseApp.instance)
                        .inflate(R.layout.toast_view_g10, null, false)
                    val tvTitle = toastView.findViewById<TextView>(R.id.tv_title_toast)
                    val tvContent = toastView.findViewById<TextView>(R.id.tv_content)
                    if (!title.isNullOrBlank()) {
                        Ui.show(tvTitle)
                        tvTitle.text = title
                    }
                    tvContent.setTextColor(Color.parseColor(color))
                    tvContent.text = hSpannable.toSpannable()
                    MToast.showView(toastView)
                }
            } catch (e: Throwable) {
                MStatNew.hitJsFunction("showToast异常 Throwable：${e.message}")
            }
        }

        /**
         * The toast is shown only when a "styles" array is present: {"content":"abc","styles":[]}
         * shows plain "abc", while the same input without "styles" shows nothing. Each style entry
         * colors the range from start to end, both 0 when missing.
         */
        fun showToast(parameter: JSONObject?) {
            MLog.d(TAG, "showToast：$parameter")
            try {
                val content = parameter?.optString("content")
                val color = parameter?.optString("color", "#ffffff") ?: "#ffffff"
                val title = parameter?.optString("title")
                val arr = parameter?.optJSONArray("styles")
                val hSpannable = HSpannable.with(content)
                if (arr != null) {
                    for (index in 0 until arr.length()) {
                        val styleJson = arr.getJSONObject(index)
                        val start = styleJson.optInt("start")
                        val end = styleJson.optInt("end")
                        val styleColor = styleJson.optString("color")
                        // Color.parseColor throws IllegalArgumentException for an unrecognised
                        // string, such as an empty one from a missing color key; the Throwable
                        // catch turns it into a stat and no toast is shown.
                        hSpannable.color(Color.parseColor(styleColor), start, end)
                    }
                    // 展示toast
                    val toastView = LayoutInflater.from(BaseApp.instance)
                        .inflate(R.layout.toast_view, null)
                    val tvTitle = toastView.findViewById<TextView>(R.id.tv_title_toast)
                    val tvContent = toastView.findViewById<TextView>(R.id.tv_content)
                    // The title view is only shown when a non-blank title is given; otherwise it
                    // keeps the visibility set in the layout.
                    if (!title.isNullOrBlank()) {
                        Ui.show(tvTitle)
                        tvTitle.text = title
                    }
                    // With no color key, the content text defaults to white; per-range style
                    // colors are set on the spannable above.
                    tvContent.setTextColor(Color.parseColor(color))
                    tvContent.text = hSpannable.toSpannable()
                    MToast.showView(toastView)
                }
            } catch (e: Throwable) {
                MStatNew.hitJsFunction("showToast异常 Throwable：${e.message}")
            }
        }

        @JvmStatic
        fun gameLoadOver(json: String) {
            // The call is reported before parsing, so it is counted even when the JSON is invalid;
            // hotUpdateTime is 0 when missing, and a parse error becomes a second stat rather than
            // an exception.
            MStatNew.hitJsFunction("gameLoadOver[游戏加载完成] $json")
            try {
                val hotUpdateTime = JSONObject(json).optInt("hotUpdateTime")
                GameHandler.instance.onGameLoadOverAndStart(hotUpdateTime)
            } catch (e: java.lang.Exception) {
                MStatNew.hitJsFunction("gameLoadOver[游戏加载完成] 异常：${e.message}")
            }
        }

        /**
         * 说明：广告
         */
        @JvmStatic
        fun showVideoAD(json: String) {
            val activity = GameHandler.getGameActivity()
            // The raw JSON goes to the ad strategy unchanged, on the UI thread.
            activity.runOnUiThread {
                if (jsGroup != null) {
                    jsGroup.showVideoADWithInsert(json)
                }
            }
        }

        @JvmStatic
        fun showScreenAds(json: String) {
            val activity = GameHandler.getGameActivity()
            // Same as showVideoAD, but for the strategy's insert ads.
            activity.runOnUiThread {
                if (jsGroup != null) {
                    jsGroup.showInsertAds(json)
                }
            }
        }

        // 录屏-是否显示icon
        @JvmStatic
        fun isShowIcon(json: String) {
            MLog.d(TAG, "录屏-是否显示icon, $json")
            try {
                val reader = JSONObject(json)
                // Android's getString turns a boolean into text, so {"isShow":true} and
                // {"isShow":"true"} both set true, "TRUE" sets false, and a missing key throws,
                // leaving the flag unchanged.
                val isShow = reader.getString("isShow")
                JsCallNative.isShowIcon = "true" == isShow
                MStore.putBoolean("isShowIcon", JsCallNative.isShowIcon)
                // G7 builds also copy the flag into ClipConfig.isShowAppName; others only keep it
                // here and in MStore.
                if (GroupUtils.isG7()) {
                    ClipConfig.isShowAppName = JsCallNative.isShowIcon
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * G5 bridge: callNative answers synchronously with a result string, while
     * callNativeWithCallbackAsync routes names to handleJsCall, which runs on the UI thread and
     * replies only through side effects and callbacks.
     */
    object G5 {
        /**
         * Ad strategy created once when this object is first used; used for reward videos and
         * insert ads in handleJsCall.
         */
        private var g5AdShow: IG5AdShow = G5AdShowWithInsert()

        @JvmStatic
        fun callNative(function: String?, params: String?): String {
            // Stays an empty string unless "listDeviceInfo" or "getBlackBox" sets it; any other
            // name, known or not, and any exception return an empty result.
            var result = ""
            try {
                MLog.d(TAG, "callNative= [function：$function] [params：$params] ")

                when (function) {
                    "gameLoadOver" -> {
                        //说明：游戏加载完成并开始游戏
                        if (params != null) {
                            val json = JSONObject(params)
                            val hotUpdateTime = json.optInt("hotUpdateTime")
                            GameHandler.instance.onGameLoadOverAndStart(hotUpdateTime)
                        }
                    }
                    "common#go_comment" -> goComment()
                    "common#hit" -> commonHit(params)
                    "listDeviceInfo" -> {
                        // The same default params G1710.getCommentInfo sends, but returned
                        // directly instead of through a callback and without MAX_ECPM.
                        result = MParams.with().putDefault().params.toString()
                        MLog.d(TAG, "G5-getCommentInfo：$result")
                        MStatNew.hitJsFunction("getCommentInfo", result)
                    }
                    "common#app" -> commonApp(params)
                    "ad#load_ylh_render" -> {
                        loadYlhRenderAd()
                    }
                    "getBlackBox" -> {
                        result = "{\"blackBox\":\"\"}"
                    }
                    "common#install_app" -> {
                        // Both app calls hand the raw params text to JsApkUtils unparsed.
                        JsApkUtils.installApp(params)
                    }
                    "common#open_app" -> {
                        JsApkUtils.openApp(params)
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception：$e")
                return ""
            }
            return result
        }

        /**
         * cocos2dx-native 异步调用
         */
        @JvmStatic
        fun callNativeWithCallbackAsync(function: String?, params: String?) {
            MLog.d(TAG, "callNativeWithCallbackAsync= [function：$function] [params：$params] ")
            // A null or blank name is logged and dropped; no callback is sent.
            if (function.isNullOrBlank()) {
                MLog.e(TAG, "callNativeWithCallbackAsync function null")
                return
            }
            handleJsCall(function, params)
        }

        /**
         * cocos2dx-native 方法处理
         * @param function 方法
         * @param jsonDataParams 参数
         */
        fun handleJsCall(function: String, jsonDataParams: String?) {
            // Null or blank params become an empty object, so handlers reached this way never see
            // null. Malformed JSON throws JSONException here, before the try block in the other
            // overload.
            val jsonData = if (jsonDataParams.isNullOrBlank()) {
                JSONObject()
            } else {
                JSONObject(jsonDataParams)
            }
            handleJsCall(function, jsonData)
        }

        /**
         * cocos2dx-native 方法处理
         * @param function 方法
         * @param jsonData 参数
         */
        fun handleJsCall(function: String, jsonData: JSONObject?) {
            try {
                val activity = GameHandler.getGameActivity()
                // The whole dispatch runs on the UI thread, so each case can touch views and start
                // activities directly.
                activity.runOnUiThread {
                    MLog.d("JS-->Native function：" + function + " params：" + jsonData)
                    // Cases that only delegate: "logout" calls logoutApp, "startVibrate" sends a
                    // fixed 150/200 pattern, "navigatePrivacy" and "navigateAgreement" open pages,
                    // "tokenExpired" shows the re-login dialog; unknown names do nothing.
                    when (function) {
                        "checkUpdate" -> {
                            //说明：检测更新
                            val data = "当前已是最新版本"
                            MToast.show(data)
                        }
                        "hitClick" -> {
                            //说明：埋点
                            if (jsonData != null) {
                                val elementPage = jsonData.optString("elementPage")
                                val elementName = jsonData.optString("elementName")
                                // Missing elementPage or elementName are sent as empty strings
                                // through optString.
                                MStat.hit("AppClick")
                                    .put("element_page", elementPage)
                                    .put("element_name", elementName)
                                    .send()
                            }
                        }
                        "fakeVideo" -> {
                            //说明：录屏-假下载
                            JsCallNative.Clip.clipVideo()
                        }
                        "fakeWithdraw" -> {
                            //说明：假提现
                            if (jsonData != null) {
                                // nums and amount accept numbers or numeric strings and fall back
                                // to 1 and 0. A nums of 0 or less builds no rows.
                                var nums = 1
                                if (jsonData.has("nums")) {
                                    nums = jsonData.get("nums").toString().toIntOrNull() ?: 1
                                }
                                var amount: Long = 0
                                if (jsonData.has("amount")) {
                                    amount = jsonData.get("amount").toString().toLongOrNull() ?: 0L
                                }
                                var random: Array<Long?>? = null
                                if (jsonData.has("random")) {
                                    // random is parsed from its text form: the array [5,8] becomes
                                    // "[5,8]", the brackets are removed and it is split on commas
                                    // into 5 and 8; an element that is not a whole number becomes
                                    // null.
                                    random = jsonData.get("random").toString()
                                        .removeSurrounding("[", "]").split(",")
                                        .map { it.trim().toLongOrNull() }
                                        .toTypedArray()
                                }
                                GlobalScope.launch(Dispatchers.Main) {
                                    // 打开假提现结果页: nums rows of {time, money}; a row takes
                                    // its "random" entry, or amount when that entry is missing.
                                    val cash = JSONArray()
                                    for (i in 0 until nums) {
                                        // With nums = 3, amount = 10 and random = [5,8] the rows
                                        // get money "5", "8" and "10": index 2 is past the array,
                                        // and a null entry also falls back to amount.
                                        val money = random?.getOrNull(i) ?: amount
                                        // Each row takes the current time from
                                        // getFormatedCurrentDate as it is built, and money is
                                        // stored as a string.
                                        cash.put(JSONObject().put("time", getFormatedCurrentDate()).put("money", money.toString()))
                                    }
                                    CashResultActivity.start(activity, cash.toString())
                                }
                            }
                        }
                        "logout" -> {
                            //说明：退出登录
                            JsCallNative.logoutApp()
                        }
                        "startVibrate" -> {
                            //说明：震动开始
                            JsCallNative.deviceVibrate("{\"duration\": [150], \"amplitude\": [200]}")
                        }
                        "callNativeVideo", "callNativeVideoWithEcpm" -> {
                            //说明：视频广告
                            if (jsonData != null) {
                                val origin = jsonData.optString("origin")
                                val position = jsonData.optInt("position")
                                // toast is JSON text turned into a TipList by GsonHelper; the
                                // function name itself is passed on, so both names reach the same
                                // call.
                                val json = jsonData.optString("toast")
                                val tipList = GsonHelper.toEntity(json, TipList::class.java)
                                // Already on the UI thread here, so this nested runOnUiThread runs
                                // at once.
                                activity.runOnUiThread {
                                    // The ad id comes from AppCache.Group.data.adIds.rewardVideo;
                                    // position is 0 when missing.
                                    g5AdShow.showVideoADWithInsert(
                                        function,
                                        activity,
                                        origin,
                                        0,
                                        AppCache.Group.data.adIds.rewardVideo,
                                        position,
                                        tipList
                                    )
                                }
                            }
                        }
                        "hitLevelPass" -> {
                            //说明：游戏统计
                            if (jsonData != null) {
                                val level = jsonData.optString("level")
                                val adCount = jsonData.optString("adCount")
                                val mode = jsonData.optString("mode")
                                MLog.d(TAG, "埋点LevelPass：level=$level adCount=$adCount mode=$mode")
                                // level, adCount and mode map to extend1, extend2 and extend3 in
                                // that order; missing values are sent as empty strings.
                                MStat.hit("LevelPass")
                                    .put("element_page", "Level")
                                    .put("element_name", "Pass")
                                    .put("extend1", level)
                                    .put("extend2", adCount)
                                    .put("extend3", mode)
                                    .send()
                            }
                        }
                        "hitPage" -> {
                            //说明：页面进入统计
                            if (jsonData != null) {
                                val pageName = jsonData.optString("pageName")
                                // A missing pageName is sent as an empty string.
                                MStatOld.hitGameLoading(pageName)
                            }
                        }
                        "hideLoading" -> {
                            //说明：隐藏主页面加载的转菊花
                            val activity = GameHandler.getGameActivity()
                            // Hides the same start loading view that G1710.getCommentInfo hides.
                            NativeCallJs.hideStartLoadingView()
                        }
                        "cocosCrash" -> {
                            //说明：处理cocos代码出现异常时上报cos原因
                            if (jsonData != null) {
                                val exception = jsonData.optString("exception")
                                val msg = jsonData.optString("msg")
                                // Unlike G1710.cocosLog, no "{}" filter is applied here.
                                MixAdManager.cosFailData(exception, msg)
                            }
                        }
                        "copyStrToClipboard" -> JsCallNative.copyText(jsonData)
                        "deviceVibrate" -> {
                            //说明：正常震动开始
                            if (jsonData != null) {
                                // optString returns a JSON array as its text, so
                                // {"duration":[100,50],"amplitude":[255,0]} is rebuilt as
                                // {"duration": [100,50], "amplitude": [255,0]}; a missing key
                                // becomes [0].
                                val duration = jsonData.optString("duration", "[0]")
                                val amplitude = jsonData.optString("amplitude", "[0]")
                                val json =
                                    "{\"duration\": $duration, \"amplitude\": $amplitude}"
                                JsCallNative.deviceVibrate(json)
                            }
                        }
                        "navigatePrivacy" -> JsCallNative.openPrivacy()
                        "tokenExpired" -> JsCallNative.reLoginDialog()
                        "startVibrateConfig" -> {
                            //说明：震动的参数
                            if (jsonData != null) {
                                val duration = jsonData.optString("duration")
                                if (!duration.isNullOrBlank()) {
                                    // duration is inserted as raw text inside brackets, so "300"
                                    // becomes [300] with a fixed amplitude of 200; a missing or
                                    // blank value skips vibration.
                                    val json =
                                        "{\"duration\": [$duration], \"amplitude\": [200]}"
                                    JsCallNative.deviceVibrate(json)
                                }
                            }
                        }
                        "gameLoadOver" -> {
                            //说明：游戏加载完成并开始游戏
                            if (jsonData != null) {
                                val hotUpdateTime = jsonData.optInt("hotUpdateTime")
                                GameHandler.instance.onGameLoadOverAndStart(hotUpdateTime)
                            }
                        }
                        "alertInsertAd" -> {
                            //说明：被动广告
                            activity.runOnUiThread {
                                // alertInsertAd passes false and alertInsertAdNow passes true; the
                                // flag is interpreted inside showInsertAd.
                                g5AdShow.showInsertAd(activity, false)
                            }
                        }
                        "alertInsertAdNow" -> {
                            //说明：主动广告
                            activity.runOnUiThread {
                                g5AdShow.showInsertAd(activity, true)
                            }
                        }
                        "navigateAgreement" -> JsCallNative.openAgreement()
                        "navigateOnlineService" -> {
                            //说明跳转客服
                            activity.runOnUiThread {
                                // The chat page URL is built by joining host, fixed path and app
                                // and user values in this order, with no URL encoding of the
                                // values.
                                val url =
                                    NetHost.hostYsfChatH5() +
                                            "/chat.html?" +
                                            "staffid=6090550" +
                                            "&groupid=" + BaseApp.appInfo.keFuId() +
                                            "&product=" + BaseApp.appInfo.product() +
                                            "&productName=" + BaseApp.appInfo.appName() +
                                            "&userId=" + AppCache.User.getUserId() +
                                            "&appVersion=" + BaseApp.appInfo.appVersion()
                                BrowserActivity.start(activity, url)
                            }
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while posting the block reach here; they are logged and
                // printed, and JS gets no reply.
                MLog.d("JS-->Native Exception：" + e.message)
                e.printStackTrace()
            }
        }
    }
}
