/*
 * Legacy video-ad entry point shared by the G1, G7 and G10 groups. showVideoAD takes the JS
 * request JSON and rejects repeated taps and an invalid ad SDK. It then runs the branch for the
 * current group, which shows any pre-ad toast and works out the reward-prompt settings.
 * doShowVideoAD loads a reward video at one fixed position and maps its skip, exposure, error and
 * time-illegal outcomes to toasts and to the showVideoAdCallback JS function. If the group is none
 * of the three, nothing is shown and no callback is sent.
 */
package com.velvidex.b.base.ad.group

import android.util.ArrayMap
import com.velvidex.b.base.ad.HToastViewG10
import com.velvidex.b.base.ad.HToastViewG7
import com.velvidex.b.base.ad.MixAdManager
import com.velvidex.b.base.ad.base.G1710AdVideo
import com.velvidex.b.base.ad.interfaces.IRewardVideo
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.BuglyUtils
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

/**
 * 兼容G1、G7、G10广告展示逻辑
 */
@Deprecated("已废弃，使用 G1710AdShowWithInsert")
class G1710AdShow : AdShowBase() {

    override fun showVideoAD(json: String) {
        MLog.e("G1710AdShow", "json: $json")

        // Both guards return silently: the JS side gets no callback, and only a load-step stat is
        // recorded.
        if (DoubleClick.doubleClick()) {
            MStatNew.hitAdLoadStep("double click 拦截")
            return
        }
        if (!MixAdManager.adSdkIsValid_2()) {
            var env = if (NetHost.isOffline()) "线下" else "线上"
            MStatNew.hitAdLoadStep("adsdk invalid 拦截[当前环境：$env]")
            return
        }

        try {
            val jsonObject = JSONObject(json)
            if (GroupUtils.isG1()) {
                val toastObject = jsonObject.optJSONObject("toastObject")
                val posName = jsonObject.optString("posName")

                if (toastObject != null) {
                    JsCallNative.G1710.showToast(toastObject)
                }
                // For G1 the request is handed to the reward video as parameters: every top-level
                // key is copied, then toastObject and toast are dropped. For example, {posName:a,
                // toast:b, x:1} becomes {posName:a, x:1}.
                val map = ArrayMap<String?, Any?>()
                val obj = JSONObject(json)
                val it = obj.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    map[key] = obj[key]
                    map.remove("toastObject")
                    map.remove("toast")
                }

                doShowVideoAD(posName, map, "", 0, 0, false, true)
            } else if (GroupUtils.isG7()) {
                val toast = jsonObject.optString("toast")
                val prompt = jsonObject.optJSONObject("prompt")
                val posName = jsonObject.optString("posName")

                // Without a prompt object, G7 uses status 3, need 0 and no withdraw display. With
                // prompt {status:4, need:2} these become 4, 2 and true; optInt gives 0 for any
                // missing field.
                var status = 3
                var show = 0
                var showWithdraw = false
                if (prompt != null) {
                    status = prompt.optInt("status")
                    show = prompt.optInt("need")
                    showWithdraw = true
                }

                doShowVideoAD(posName, null, toast, status, show, showWithdraw, true)
            } else if (GroupUtils.isG10()) {
                // G10 shows its toast before loading. toastType defaults to toast, and any value
                // other than toastObject also falls back to the plain toast string.
                val showAdSkipToast = jsonObject.optBoolean("showAdSkipToast", true)
                val toastType = jsonObject.optString("toastType","toast")
                if (toastType == "toast"){
                    val toast = jsonObject.optString("toast")
                    HToastViewG10.showCustomToast(toast)
                } else if(toastType=="toastObject") {
                    val toastObject = jsonObject.optJSONObject("toastObject")
                    if(toastObject!=null) {
                        JsCallNative.G1710.showToastG10(toastObject)
                    }
                } else{
                    val toast = jsonObject.optString("toast")
                    HToastViewG10.showCustomToast(toast)
                }
                val posName = jsonObject.optString("posName")
                doShowVideoAD(posName,null,"",0,0,false,showAdSkipToast)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            MStatNew.hitAdLoadStep("Exception：$e")
            NativeCallJs.G1710.callError("showVideoAdCallback")
        }

    }

    /**
     * Shared loader for all groups. Every request uses Pos.VIDEO_TASK_VIDEO_OTHER, and only G1
     * passes a parameter map; the other groups pass null.
     */
    private fun doShowVideoAD(
        posName: String,
        map: ArrayMap<String?, Any?>?,
        toast: String?,
        status: Int,
        need: Int,
        showWithdraw: Boolean,
        showAdSkipToast: Boolean
    ) {
        MStatNew.hitAdLoadStep("showVideoAD")
        val activity = GameHandler.getGameActivity()
        val postId = Pos.VIDEO_TASK_VIDEO_OTHER
        MStatNew.hitAdLoadStep("G1710AdVideo.with start")
        G1710AdVideo.with(
            activity,
            posName,
            0,
            postId,
            object : IRewardVideo() {
                // 把 JS 传入的参数交给激励视频
                override fun getParams(): Map<String?, Any?>? = map
            }
        )
            .setSkipCall { pos ->
                MStatNew.hitAdLoadStep("setSkipCall $pos")
                // The interruption toast is always shown for G7, shown for G10 only when
                // showAdSkipToast is true, and never shown for G1. JS is told of the skip in every
                // case.
                if(GroupUtils.isG7()){
                    MToast.show("广告播放中断，奖励发放失败")
                }
                if(GroupUtils.isG10() && showAdSkipToast ){
                    MToast.show("广告播放中断，奖励发放失败")
                }
                NativeCallJs.G1710.callSkip("showVideoAdCallback", pos)
            }
            .setExposureCall { id ->
                MStatNew.hitAdLoadStep("setExposureCall")
                //广告曝光回调
                NativeCallJs.G1710.callAdExposure("showVideoAdCallback")
                if (GroupUtils.isG7()) {
                    if (showWithdraw) {
                        // With a prompt, G7 shows the status-based award view unless status is 4,
                        // in which case the toast text is shown as rich text. Because optString
                        // returns an empty string rather than null, status 4 always takes the
                        // rich-text path.
                        if (status != 4 || toast == null) {
                            HToastViewG7.awardEarn(status)
                        } else {
                            HToastViewG7.awardRichText(toast)
                        }
                    } else {
                        if (toast != null && toast.isNotEmpty()) {
                            MToast.show(toast)
                        }
                    }
                } else if (GroupUtils.isG10()) {
                    // G10 shows award progress from status and need only when showWithdraw is set.
                    if (showWithdraw) {
                        HToastViewG10.awardEarn(status, need)
                    }
                }
            }
            .errorCall { errorCode ->
                MStatNew.hitAdLoadStep("errorCall $errorCode")
                // The toast tells the user whether the failure came from the exposure limit, using
                // the group's configured message, or is a generic failure.
                if(!MixAdManager.isCanExposure()){
                    MToast.show(AppCache.Group.data.limitAdExposureMsg)
                } else {
                    MToast.show("视频溜走了，领取失败～")
                }
                //异常回调
                NativeCallJs.G1710.callError("showVideoAdCallback")

                // The error code is also sent to Bugly as a caught exception.
                BuglyUtils.postCatchedException(Exception("视频播放失败=$errorCode"))
            }
            .setTimeIllegalCall {
                // A time-illegal result is reported to JS as a plain error, with no toast.
                MStatNew.hitAdLoadStep("setTimeIllegalCall")
                NativeCallJs.G1710.callError("showVideoAdCallback")
            }
            .load()
    }


}
