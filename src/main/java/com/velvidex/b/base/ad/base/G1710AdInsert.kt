/*
 * Loads and shows one insert ad for a position. with() builds the request config, the setter calls
 * store optional callbacks, and load() starts the request. On success the ad is rendered full
 * screen on the UI thread. Load failures and render failures go to errorCall, shows go to the
 * exposure and success calls, and closing goes to the close call. Callbacks are read only when
 * events arrive, so they must be in place before the load finishes.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.view.View
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.callback.AdEventListener
import com.meltezo.base.sdk.ad.callback.Call
import com.meltezo.base.sdk.ad.callback.DCall
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * G1710 屏幕（插屏）广告：with(...) 设置回调后 load()
 */
class G1710AdInsert private constructor(private val activity: Activity, private val config: BaseAdRequestConfig) {

    /**
     * Each callback is optional; an unset one is skipped.
     */
    private var exposureCall: Call? = null
    private var successCall: Call? = null
    private var clickClose: Call? = null
    private var errorCall: DCall<String>? = null

    companion object {
        /**
         * Width and height are in dp and go into the config as given.
         */
        fun with(activity: Activity, page: String, adPosition: Int, posId: Int, widthDp: Int, heightDp: Int): G1710AdInsert {
            return G1710AdInsert(activity, BaseAdRequestConfig.Builder()
                .setRequestPosId(posId)
                .setGoldPostion(false)
                .setAdPage(page)
                .setAdWidth(widthDp)
                .setAdHeight(heightDp)
                .setPosition(adPosition)
                .build())
        }
    }

    /**
     * apply returns this instance, so calls chain as with(...).errorCall(...).load().
     */
    fun exposureCall(call: Call) = apply { exposureCall = call }

    fun successCall(call: Call) = apply { successCall = call }

    fun setClickClose(call: Call) = apply { clickClose = call }

    fun errorCall(call: DCall<String>) = apply { errorCall = call }

    fun load(): G1710AdInsert {
        // The hits of this class differ in their second argument: 1 at request, 2 on load and 5 on
        // failure.
        MStatNew.hitAdLoadStatistics(2, 1, "G1710AdInsert")
        MixAdLoader.getInstance().loadInsertAd(config, object : AdCallBack<CAdData<*>> {
            override fun onAdLoad(data: CAdData<*>) {
                MStatNew.hitAdLoadStatistics(2, 2, "插屏加载成功", data.config.posId, data.adType.toString())
                // The loader callback is not assumed to run on the UI thread, so rendering is
                // moved there.
                activity.runOnUiThread { show(data) }
            }

            override fun onAdFail(error: String) {
                MStatNew.hitAdLoadStatistics(2, 5, error)
                // The loader's error text reaches errorCall on the UI thread.
                activity.runOnUiThread { errorCall?.back(error) }
            }
        })
        return this
    }

    private fun show(data: CAdData<*>) {
        data.setAdEventListener(object : AdEventListener {
            override fun onAdShow() {
                exposureCall?.back()
                // Each onAdShow fires both calls, exposure before success.
                successCall?.back()
            }

            override fun onAdClick(view: View?) {}
            override fun onAdSkip() {}
            override fun timeOver() {}
            override fun onRenderFail() {
                // A render failure reaches the same errorCall as a load failure, told apart only
                // by the fixed text.
                errorCall?.back("onRenderFail")
            }

            override fun onAdClose() {
                clickClose?.back()
            }
        })
        // The listener is set first so no show event is missed.
        data.renderScreen(activity)
    }
}
