/*
 * Sends messages from native code to the game's JS by function name, always through
 * GameHandler.instance. G1710 builds small JSON objects with JSONObject for fixed result shapes.
 * G5 serialises whatever entity it is given with Gson.
 */
package com.velvidex.b.base.js.call

import android.view.ViewGroup
import com.google.gson.Gson
import com.velvidex.b.base.js.JSConstant.ResultCallBack
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.base.library.tool.log.MLog
import org.json.JSONObject

/**
 * 源生调用JS：经游戏容器的 IBridge 发给游戏
 */
object NativeCallJs {

    private const val TAG = "JS_NativeCallJs"

    fun hideStartLoadingView() {
        GameHandler.instance.hideStartLoadingView()
    }

    object JsFunctionCaller {
        /**
         * Every outgoing call is logged with its name and payload before it is forwarded.
         */
        fun callJsFunction(name: String, json: String) {
            MLog.d(TAG, "Native-->JS $name $json")
            GameHandler.instance.nativeCallJsFunction(name, json)
        }
    }

    object G1710 {
        fun callJsFunction(name: String, json: String) = JsFunctionCaller.callJsFunction(name, json)

        /**
         * Gson builds the JSON from the entity, so the entity's field names become the JS keys.
         */
        fun callJsFunction(entity: Any, name: String) = callJsFunction(name, Gson().toJson(entity))

        fun callSuccess(name: String) = callResult(name, ResultCallBack.SUCCESS)

        fun callError(name: String) = callResult(name, ResultCallBack.ERROR)

        fun callAdExposure(name: String) = callResult(name, ResultCallBack.EXPOSURE)

        /**
         * Example: callSkip(name, 30) sends one object with RESULT set to SKIP and ECPM set to 30.
         */
        fun callSkip(name: String, value: Int) {
            callJsFunction(name, JSONObject().put(ResultCallBack.RESULT, ResultCallBack.SKIP)
                .put(ResultCallBack.ECPM, value).toString())
        }

        fun callVideoSuccess(name: String, ecpm: Int, sdkVersion: String, adid: Int, hid: String) {
            callJsFunction(name, JSONObject().put(ResultCallBack.RESULT, ResultCallBack.SUCCESS)
                .put(ResultCallBack.ECPM, ecpm)
                .put(ResultCallBack.SDKVERSION, sdkVersion)
                .put(ResultCallBack.ADID, adid)
                .put(ResultCallBack.HID, hid).toString())
        }

        /**
         * Shared by callSuccess, callError and callAdExposure, which differ only in the RESULT
         * value.
         */
        private fun callResult(name: String, result: String) {
            callJsFunction(name, JSONObject().put(ResultCallBack.RESULT, result).toString())
        }
    }

    object G5 {
        /**
         * The entity comes first and the function name second, the reverse order of
         * JsFunctionCaller.
         */
        fun callback(entity: Any, name: String) = JsFunctionCaller.callJsFunction(name, Gson().toJson(entity))

        /**
         * 插屏广告渲染容器
         */
        fun getFrameLayout(): ViewGroup? = GameHandler.instance.container
    }
}
