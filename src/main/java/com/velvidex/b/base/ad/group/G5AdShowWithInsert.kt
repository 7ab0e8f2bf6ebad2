/*
 * Serves the G5 group's rewarded video with insert and its standalone insert ads. Each outcome is
 * sent as a callback to the JS function named by function. showVideoAD keeps at most one
 * G5AdVideoWithInsert alive, destroying the previous one on each call. It maps completion, error
 * and exposure into result maps tagged with the caller's position. showInsertAd loads and renders
 * an insert ad directly and sends nothing back to JS.
 */
package com.velvidex.b.base.ad.group

import android.app.Activity
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.velvidex.b.base.ad.base.G5AdVideoWithInsert
import com.velvidex.b.base.ad.base.TipList
import com.velvidex.b.base.ad.interfaces.IRewardVideoWithInsert
import com.velvidex.b.base.js.JSConstant
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.log.MLog

/**
 * G5：激励视频+插屏，结果经 NativeCallJs.G5 回调给JS
 */
class G5AdShowWithInsert : AbsG5AdShow() {

    /**
     * Kept so that the next showVideoAD can destroy the previous video before it starts another.
     */
    private var adVideo: G5AdVideoWithInsert? = null

    override fun showVideoAD(function: String, activity: Activity, videoFrom: String, adPosition: Int, posId: Int, position: Int, toast: TipList?) {
        adVideo?.destroy()
        adVideo = G5AdVideoWithInsert.with(activity, videoFrom, adPosition, posId,
            AppCache.Group.data.adIds.staticImage, toast, object : IRewardVideoWithInsert {
                // isInsert and adType are not forwarded. JS receives SUCCESS, position, ecpm,
                // adid, sdkVersion and hid, and a null hid is sent as an empty string.
                override fun videoComplete(isInsert: Boolean, ecpm: Int, adid: Int, sdkVersion: String, hid: String?, adType: Int) {
                    NativeCallJs.G5.callback(result(JSConstant.G5.SUCCESS, position)
                        .plus(mapOf(JSConstant.ResultCallBack.ECPM to ecpm, JSConstant.ResultCallBack.ADID to adid,
                            JSConstant.ResultCallBack.SDKVERSION to sdkVersion, JSConstant.ResultCallBack.HID to (hid ?: ""))), function)
                }
            })
            .errorCall { msg ->
                // 未看完视频视为跳过
                val ret = if (msg == "未完成播放") JSConstant.G5.SKIP else JSConstant.G5.FAIL
                // Only an exact match on the not-finished message sends SKIP; every other message
                // sends FAIL.
                NativeCallJs.G5.callback(result(ret, position), function)
            }
            .exposureCall { NativeCallJs.G5.callback(result(JSConstant.ResultCallBack.EXPOSURE, position), function) }
            .load()
    }

    /**
     * Every G5 reply carries these two keys; the success reply adds the ad fields with plus.
     */
    private fun result(ret: String, position: Int): Map<String, Any> =
        mapOf(JSConstant.ResultCallBack.RESULT to ret, "position" to position)

    override fun showInsertAd(activity: Activity, now: Boolean) {
        val ids = AppCache.Group.data.adIds
        // now selects fixedImage; otherwise staticImage is used.
        val config = BaseAdRequestConfig.Builder()
            .setRequestPosId(if (now) ids.fixedImage else ids.staticImage)
            .setAdPage("alertInsertAd")
            .build()
        MixAdLoader.getInstance().loadInsertAd(config, object : AdCallBack<CAdData<*>> {
            override fun onAdLoad(data: CAdData<*>) {
                activity.runOnUiThread { data.renderScreen(activity) }
            }

            // A failure is only logged; the caller gets no callback.
            override fun onAdFail(error: String?) {
                MLog.e("G5AdShowWithInsert", "showInsertAd $error")
            }
        })
    }
}
