/*
 * Sends JSON POST requests to NetHost.apiHost and hands the results back on the main thread. Each
 * public call supplies a path, a body and a result class to post. post enqueues the request on the
 * OkHttp client, sends the outcome and start time to stats, checks the reply's code field and
 * parses data with Gson. Failure codes are -1 for a bad url or an IO error, -2 for a parse error,
 * or else the server's own nonzero code.
 */
package com.velvidex.base.business.net.request

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.google.gson.Gson
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.net.bean.GdtGuiYinData
import com.velvidex.base.business.net.bean.GoCommentResult
import com.velvidex.base.business.net.bean.RealNameAuthResult
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.bean.group.DoubleLogConfig
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.OkHttpUtil
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.stat.MStatNew
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 接口请求。服务端返回 {"code":0,"msg":"","data":{}}，code 非0为失败；回调在主线程。
 */
object MNet {
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 登录：游客或微信授权code，data 为 LoginResult
     */
    fun login(guest: Boolean, code: String?, cb: MCallbackNet<LoginResult>) =
        post("/user/login", JSONObject().put("guest", guest).put("code", code ?: ""), LoginResult::class.java, cb)

    fun getLogConfig(cb: MCallbackNet<DoubleLogConfig>) =
        post("/config/log", JSONObject(), DoubleLogConfig::class.java, cb)

    /**
     * No callback is passed, so the reply is parsed but never delivered.
     */
    fun reportAdStat(adTypeCode: Int, adStepCode: Int, adType: String, posId: String) =
        post("/ad/stat", JSONObject().put("adTypeCode", adTypeCode).put("adStepCode", adStepCode)
            .put("adType", adType).put("posId", posId), Any::class.java, null)

    /**
     * The params map becomes the body, and sign is put last, replacing any sign key already in
     * params.
     */
    fun reportLookVideo(sign: String, params: ArrayMap<String, Any>, cb: MCallbackNet<Boolean>) =
        post("/ad/look-video", JSONObject(params as Map<*, *>).put("sign", sign), Boolean::class.java, cb)

    fun checkIdentityAuth(name: String, idCard: String, cb: MCallbackNet<RealNameAuthResult>) =
        post("/cert/match", JSONObject().put("name", name).put("idCard", idCard), RealNameAuthResult::class.java, cb)

    // 查询是否已实名
    fun checkRealName(cb: MCallbackNet<RealNameAuthResult>) =
        post("/cert/status", JSONObject(), RealNameAuthResult::class.java, cb)

    fun getGdtChannel(cb: MCallbackNet<GdtGuiYinData>) =
        post("/channel/gdt", JSONObject(), GdtGuiYinData::class.java, cb)

    fun checkGoComment(cb: MCallbackNet<GoCommentResult>) =
        post("/comment/check", JSONObject(), GoCommentResult::class.java, cb)

    fun unregisterUser(cb: MCallbackNet<UnregisterResult>) =
        post("/user/unregister", JSONObject(), UnregisterResult::class.java, cb)

    private fun <T> post(path: String, body: JSONObject, cls: Class<T>, cb: MCallbackNet<T>?) {
        val url = NetHost.apiHost + path
        val start = MTime.getElapsedRealtime()
        // An unusable url makes the builder throw IllegalArgumentException; that failure is posted
        // to the main thread like every other result.
        val request = try {
            Request.Builder().url(url)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { cb?.onFailed(-1, "bad url: $url") }
            return
        }
        // OkHttp runs both callbacks below on its worker threads, which is why every result is
        // posted through mainHandler.
        OkHttpUtil.mInstance.initHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MStatNew.hitHttpRequest(url, false, start, e.toString())
                mainHandler.post { cb?.onFailed(-1, e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = try {
                    // use closes the response even when reading fails. A null body becomes an
                    // empty string, which then fails JSON parsing and is reported as -2.
                    response.use { it.body?.string() ?: "" }
                } catch (e: IOException) {
                    // A read error goes through onFailure, so it is logged and reported as -1 like
                    // a network error.
                    onFailure(call, e)
                    return
                }
                try {
                    val json = JSONObject(text)
                    // A missing code reads as -1 and counts as failure; for example {"msg":"x"}
                    // ends in onFailed(-1, "x").
                    val code = json.optInt("code", -1)
                    if (code != 0) {
                        MStatNew.hitHttpRequest(url, false, start, "code=$code")
                        mainHandler.post { cb?.onFailed(code, json.optString("msg")) }
                        return
                    }
                    MStatNew.hitHttpRequest(url, true, start)
                    // A missing data field is parsed as {}, so a data class such as LoginResult
                    // gets its default values.
                    val data = gson.fromJson(json.opt("data")?.toString() ?: "{}", cls)
                    mainHandler.post { cb?.onSuccess(data) }
                } catch (e: Exception) {
                    MStatNew.hitHttpParseError(url, e.toString())
                    mainHandler.post { cb?.onFailed(-2, e.toString()) }
                }
            }
        })
    }
}
