/*
 * Handles a request from the JS game layer to show a rewarded video ad and reports the outcome
 * back to JS under the callback name "showVideoAdCallback". Both public entry points go through
 * dispatchShowVideoADWithInsert, which drops double taps and requests made while the ad SDK is not
 * ready. It then parses the JSON request for the active group (G1, G7 or G10), shows any upfront
 * toast and calls doShowVideoADWithInsert. That method builds either G1710AdVideoWithInsert or
 * G1710AdVideo with the same set of callbacks; the two branches differ only in the builder class
 * and the extra Pos.SCREEN_ADS argument, so any change must be made in both. For G1 a completed
 * video is first reported to the server, and JS hears of success only after the server accepts it.
 */
package com.velvidex.b.base.ad.group

import android.util.ArrayMap
import com.meltezo.base.sdk.ad.callback.DCall
import com.velvidex.b.base.ad.HToastViewG10
import com.velvidex.b.base.ad.HToastViewG7
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.base.G1710AdVideo
import com.velvidex.b.base.ad.base.G1710AdVideoWithInsert
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.b.base.tool.SignUtils
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.BuglyUtils
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

class G1710AdShowWithInsert : AdShowBase() {

    /**
     * Plain entry point: passes withInsert = false, so the ad is built with G1710AdVideo.
     */
    override fun showVideoAD(json: String) {
        dispatchShowVideoADWithInsert(false,json)
    }

    /**
     * Passes withInsert = true, so the ad is built with G1710AdVideoWithInsert and the extra
     * Pos.SCREEN_ADS argument.
     */
    override fun showVideoADWithInsert(json: String) {
        dispatchShowVideoADWithInsert(true,json)
    }

    private fun dispatchShowVideoADWithInsert(withInsert: Boolean,json: String){
        MLog.e("G1710AdShow", "json: $json")
        // A repeated tap inside the DoubleClick window is only logged to stats, and JS gets no
        // callback for it; the SDK check below also returns without a callback.
        if (DoubleClick.doubleClick()) {
            MStatNew.hitAdLoadStep("double click 拦截")
            return
        }
        //广告SDK未准备好
        if (!MixAdManager.adSdkIsValid_2()) {
            // The stat label records whether NetHost reports the offline or the online
            // environment, to help tell the two cases apart when the SDK is invalid.
            MStatNew.hitAdLoadStep("adsdk invalid 拦截[当前环境：" + (if (NetHost.isOffline()) "线下" else "线上") + "]")
            return
        }
        // Malformed JSON or any exception thrown in the group branches lands in the catch block,
        // which sends callError to JS.
        try {
            val root = JSONObject(json)
            // Only one group branch runs. If the app is in none of G1, G7 or G10, nothing is shown
            // and JS receives no callback.
            if (GroupUtils.isG1()) {
                val toastObject = root.optJSONObject("toastObject")
                val posName = root.optString("posName") //广告位置统计
                if (toastObject != null) {
                    JsCallNative.G1710.showToast(toastObject)
                }
                // Copies every top-level request key into the map that is later sent with the
                // server report; afterwards it holds all keys except "toastObject" and "toast".
                // For example, {"posName":"a","toast":"t","x":1} becomes {posName=a, x=1}.
                val map = ArrayMap<String, Any>()
                val params = JSONObject(json)
                for (key in params.keys()) {
                    map[key] = params[key]
                    map.remove("toastObject")
                    map.remove("toast")
                }
                doShowVideoADWithInsert(withInsert,posName,map)
            } else if (GroupUtils.isG7()) {
                val toast = root.optString("toast")
                val prompt = root.optJSONObject("prompt")
                // status and need are read later only when showWithdraw is true, so these defaults
                // never reach the award views; optInt gives 0 for a prompt key that is missing.
                var status = 3
                var need = 0
                val showWithdraw = prompt != null
                if (showWithdraw) {
                    status = prompt!!.optInt("status")
                    need = prompt.optInt("need")
                }
                val posName = root.optString("posName") //广告位置统计
                // G7 passes no map, so completion is never reported to the server. Its toast is
                // held back and shown at exposure, not before loading.
                doShowVideoADWithInsert(withInsert,posName,null, toast, status, need, showWithdraw)
            } else if (GroupUtils.isG10()) {
                // When showAdSkipToast is false, a G10 user who skips the ad gets no interruption
                // toast; JS still gets callSkip.
                val showAdSkipToast = root.optBoolean("showAdSkipToast", true)
                // The toast is shown right away, before the ad loads. Any unknown toastType falls
                // back to the plain "toast" string, and optString gives "" when that key is
                // absent.
                val toastType = root.optString("toastType", "toast")
                if ("toast" == toastType) {
                    val toast = root.optString("toast")
                    HToastViewG10.showCustomToast(toast)
                } else if ("toastObject" == toastType) {
                    val toastObject = root.optJSONObject("toastObject")
                    if (toastObject != null) {
                        JsCallNative.G1710.showToastG10(toastObject)
                    }
                } else {
                    val toast = root.optString("toast")
                    HToastViewG10.showCustomToast(toast)
                }
                val posName = root.optString("posName") //广告位置统计
                // G10 keeps the default showWithdraw = false, so HToastViewG10.awardEarn is never
                // reached from this path, and no server report is made.
                doShowVideoADWithInsert(withInsert,posName,null, showAdSkipToast = showAdSkipToast)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MStatNew.hitAdLoadStep("Exception：" + e)
            NativeCallJs.G1710.callError("showVideoAdCallback")
        }
    }

    /*****************   下面方法都是发起广告请求  */
    private fun doShowVideoADWithInsert(
        withInsert: Boolean,
        posName: String,
        map: ArrayMap<String, Any>?,
        toast: String? = "",
        status: Int = 0,
        need: Int = 0,
        showWithdraw: Boolean = false,
        showAdSkipToast: Boolean = true
    ) {
        // Builds and loads the ad. Every outcome ends in one JS call on "showVideoAdCallback":
        // success, skip, error or exposure.
        MStatNew.hitAdLoadStep("showVideoAD")
        val gameActivity = GameHandler.getGameActivity()
        MStatNew.hitAdLoadStep("G1710AdVideo.with start")

        if (withInsert){
            // posName is passed along for per-position statistics.
            G1710AdVideoWithInsert.with(gameActivity, posName, 0, Pos.VIDEO_TASK_VIDEO_OTHER, Pos.SCREEN_ADS, object : IRewardVideo() {
                // Runs when the SDK reports that the video finished; ecpm, adid, sdkVersion and
                // hid are passed on unchanged to JS.
                override fun videoComplete(ecpm: Int, adid: Int, sdkVersion: String, hid: String, adTy: Int) {
                    MStatNew.hitAdLoadStep("videoComplete")

                    if (GroupUtils.isG1()) {
                        // On G1 the dispatcher always builds a map, but if it were null,
                        // completion would send nothing to JS.
                        if (map != null) {
                            // The eCPM goes into the report as "num", and the sign is computed
                            // over that same value as a string, e.g. ecpm 35 gives a sign over
                            // "35".
                            map["num"] = ecpm
                            map.remove("toastObject")
                            map.remove("toast")
                            val sign = SignUtils.getCommonSign(ecpm.toString())
                            // The reward reaches JS only after the server accepts the report; on
                            // failure JS gets callError, so the game does not grant the reward.
                            MNet.reportLookVideo(sign, map, object : MCallbackNet<Boolean> {
                                override fun onSuccess(result: Boolean) {
                                    MStatNew.hitAdLoadStep("videoComplete reportLookVideo onSuccess")
                                    //广告播放完毕，发放奖励
                                    NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                                }

                                override fun onFailed(errorCode: Int, errorInfo: String) {
                                    MStatNew.hitAdLoadStep("reportLookVideo onFailed $errorCode $errorInfo")
                                    NativeCallJs.G1710.callError("showVideoAdCallback")
                                }
                            })
                        }
                    } else if (GroupUtils.isG7() || GroupUtils.isG10()) {
                        // G7 and G10 skip the server round trip and tell JS of success at once.
                        NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                    }
                }
            }).setSkipCall(DCall<Int> { integer ->
                MStatNew.hitAdLoadStep("setSkipCall $integer ")
                // On a skip, G7 always shows the interruption toast, G10 shows it only when
                // showAdSkipToast is true, and G1 shows none; JS always gets callSkip with the
                // SDK's integer.
                if (GroupUtils.isG7()) {
                    MToast.show("广告播放中断，奖励发放失败")
                }
                if (GroupUtils.isG10() && showAdSkipToast) {
                    MToast.show("广告播放中断，奖励发放失败")
                }
                NativeCallJs.G1710.callSkip("showVideoAdCallback", integer)
            }).setExposureCall(DCall<Boolean> {
                MStatNew.hitAdLoadStep("setExposureCall")
                NativeCallJs.G1710.callAdExposure("showVideoAdCallback")
                if (GroupUtils.isG7()) {
                    if (showWithdraw) {
                        if (4 == status && toast != null) {
                            HToastViewG7.awardRichText(toast)
                        } else HToastViewG7.awardEarn(status)
                    } else {
                        // With no prompt, G7 shows its held-back toast only if it is non-empty.
                        if (!toast.isNullOrEmpty()) MToast.show(toast)
                    }
                } else if (GroupUtils.isG10()) {
                    if (showWithdraw) {
                        HToastViewG10.awardEarn(status, need)
                    }
                }
            })
                .errorCall(DCall<String> { errormessage ->
                    MStatNew.hitAdLoadStep("errorCall $errormessage")
                    // The user message depends on whether the exposure limit has been reached: if
                    // so, the cached limitAdExposureMsg is shown, otherwise a generic failure
                    // text. In both cases JS gets callError and the message is posted to Bugly.
                    if (!MixAdManager.isCanExposure()) {
                        MToast.show(AppCache.Group.data.limitAdExposureMsg)
                    } else {
                        MToast.show("视频溜走了，领取失败～")
                    }
                    NativeCallJs.G1710.callError("showVideoAdCallback")
                    BuglyUtils.postCatchedException(Exception("视频播放失败=$errormessage"))
                })
                .setTimeIllegalCall {
                    // An illegal-time report from the SDK shows no toast; it only logs a stat and
                    // sends callError.
                    MStatNew.hitAdLoadStep("setTimeIllegalCall")
                    NativeCallJs.G1710.callError("showVideoAdCallback")
                }
                .load()
        }else{
            // Same callback set as the branch above without Pos.SCREEN_ADS; keep the two in step
            // when editing either.
            G1710AdVideo.with(gameActivity, posName, 0, Pos.VIDEO_TASK_VIDEO_OTHER, object : IRewardVideo() {
                override fun videoComplete(ecpm: Int, adid: Int, sdkVersion: String, hid: String, adTy: Int) {
                    MStatNew.hitAdLoadStep("videoComplete")

                    if (GroupUtils.isG1()) {
                        if (map != null) {
                            map["num"] = ecpm
                            map.remove("toastObject")
                            map.remove("toast")
                            val sign = SignUtils.getCommonSign(ecpm.toString())
                            MNet.reportLookVideo(sign, map, object : MCallbackNet<Boolean> {
                                override fun onSuccess(result: Boolean) {
                                    MStatNew.hitAdLoadStep("videoComplete reportLookVideo onSuccess")
                                    //广告播放完毕，发放奖励
                                    NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                                }

                                override fun onFailed(errorCode: Int, errorInfo: String) {
                                    MStatNew.hitAdLoadStep("reportLookVideo onFailed $errorCode $errorInfo")
                                    NativeCallJs.G1710.callError("showVideoAdCallback")
                                }
                            })
                        }
                    } else if (GroupUtils.isG7() || GroupUtils.isG10()) {
                        NativeCallJs.G1710.callVideoSuccess("showVideoAdCallback", ecpm, sdkVersion, adid, hid)
                    }
                }
            }).setSkipCall(DCall<Int> { integer ->
                MStatNew.hitAdLoadStep("setSkipCall $integer ")
                if (GroupUtils.isG7()) {
                    MToast.show("广告播放中断，奖励发放失败")
                }
                if (GroupUtils.isG10() && showAdSkipToast) {
                    MToast.show("广告播放中断，奖励发放失败")
                }
                NativeCallJs.G1710.callSkip("showVideoAdCallback", integer)
            }).setExposureCall(DCall<Boolean> {
                MStatNew.hitAdLoadStep("setExposureCall")
                NativeCallJs.G1710.callAdExposure("showVideoAdCallback")
                if (GroupUtils.isG7()) {
                    if (showWithdraw) {
                        if (4 == status && toast != null) {
                            HToastViewG7.awardRichText(toast)
                        } else HToastViewG7.awardEarn(status)
                    } else {
                        if (!toast.isNullOrEmpty()) MToast.show(toast)
                    }
                } else if (GroupUtils.isG10()) {
                    if (showWithdraw) {
                        HToastViewG10.awardEarn(status, need)
                    }
                }
            })
                .errorCall(DCall<String> { errormessage ->
                    MStatNew.hitAdLoadStep("errorCall $errormessage")
                    if (!MixAdManager.isCanExposure()) {
                        MToast.show(AppCache.Group.data.limitAdExposureMsg)
                    } else {
                        MToast.show("视频溜走了，领取失败～")
                    }
                    NativeCallJs.G1710.callError("showVideoAdCallback")
                    BuglyUtils.postCatchedException(Exception("视频播放失败=$errormessage"))
                })
                .setTimeIllegalCall {
                    MStatNew.hitAdLoadStep("setTimeIllegalCall")
                    NativeCallJs.G1710.callError("showVideoAdCallback")
                }
                .load()
        }

    }


}
