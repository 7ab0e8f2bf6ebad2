/*
 * Base class for JSON-driven ad display that reports back to the game's JS side. The screen
 * (insert) ad is built and loaded on the game activity's UI thread, and each of its outcomes is
 * reported through the screenAdsCallBack JS function. Video requests with insert go straight to
 * the subclass's showVideoAD.
 */
package com.velvidex.b.base.ad.group

import android.text.TextUtils
import com.meltezo.base.sdk.util.Ui
import com.velvidex.b.base.MParams
import com.velvidex.b.base.ad.base.G1710AdInsert
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.library.tool.stat.MStatNew
import org.json.JSONObject

abstract class AdShowBase : IAdShow {

    override fun showInsertAds(json: String) {//showScreenAds
        val activity = GameHandler.getGameActivity()
        // Parsing and ad setup all run inside runOnUiThread, so this method returns before the ad
        // loads, and results arrive only through the callbacks.
        activity.runOnUiThread {
            try {
                val json = JSONObject(json)
                val posName = json.optString("posName")

                // A missing or empty posName is reported as "none"; for example, the request {}
                // gives positionFrom "none".
                val positionFrom = if (TextUtils.isEmpty(posName)) "none" else posName
                MStatNew.hitAdLoadStep("showScreenAds AdScreen.with")
                G1710AdInsert.with(
                    activity,
                    positionFrom,
                    0, Pos.SCREEN_ADS,
                    Ui.px2dip(Ui.getScreenWidth()) - 60, 400
                )
                    .exposureCall {
                        //广告曝光回调
                        NativeCallJs.G1710.callAdExposure("screenAdsCallBack")
                    }.successCall {
                        MStatNew.hitAdLoadStep("successCall")
                        //激励回调
                        NativeCallJs.G1710.callSuccess("screenAdsCallBack")
                    }
                    .setClickClose {
                        MStatNew.hitAdLoadStep("setClickClose")
                        //关闭回调
                        val params = MParams
                            .with().put("result", "screen_close").params.toString()
                        NativeCallJs.G1710.callJsFunction("screenAdsCallBack", params)

                    }.errorCall {
                        MStatNew.hitAdLoadStep("errorCall")
                        //异常回调
                        NativeCallJs.G1710.callError("screenAdsCallBack")
                    }.load()
            } catch (e: Exception) {
                MStatNew.hitAdLoadStep("Exception：${e.message}")
                NativeCallJs.G1710.callError("screenAdsCallBack")
            }
        }
    }

    override fun showVideoADWithInsert(json: String) {
        showVideoAD(json)
    }

}
