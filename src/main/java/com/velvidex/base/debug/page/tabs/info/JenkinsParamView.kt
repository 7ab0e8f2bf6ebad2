/*
 * Builds a debug page that lists packaging parameters as key/value rows. initView inflates a list
 * layout, gives its RecyclerView a vertical LinearLayoutManager and an InfoAdapter, and fills the
 * adapter from getData. getData takes an embedded string, uses it as JSON if it starts with a
 * brace and Base64-decodes it otherwise, then re-reads the text as UTF-8 and emits one row per
 * top-level key. Everything runs through the weak activity reference, so nothing is built if the
 * activity is already gone.
 */
package com.velvidex.base.debug.page.tabs.info

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import com.velvidex.base.library.tool.log.MLog
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject
import java.lang.ref.WeakReference

class JenkinsParamView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    @SuppressLint("InflateParams")
    override fun initView() {
        weakActivity.get()?.let {
            // Inflated without a parent, which is why the InflateParams lint warning is suppressed
            // on this method.
            mRootView = LayoutInflater.from(it).inflate(R.layout.debug_plugin_list, null) as ViewGroup
            val debug_xrv =
                mRootView?.findViewById<RecyclerView>(R.id.debug_plugin_list_layout)

            val layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            debug_xrv?.layoutManager = layoutManager

            val adapter = InfoAdapter(it)
            // The key column gets a minimum width of 110 dp, converted to pixels for the current
            // screen.
            adapter.setKeyMinWidth(MScreen.dp2px(110))

            val data = getData()
            adapter.updateData(data)

            debug_xrv?.adapter = adapter
        }
    }

    private fun getData(): ArrayList<InfoData> {
        val configInit = "e2luaXRfa3Nfc2RrX3doZW5fbG9jazowLEJVSUxEX1VTRVI6Z3JvdXAxLHVzZV9hX2xhdW5jaF90aGVtZTpmYWxzZSxCUkFOQ0g6ZzEtcWllZHVvZHVvLFBBQ0tBR0VfVFlQRTp0b3VmYW5nLEJVSUxEX1RZUEU6cmVsZWFzZSxDSEFOTkVMUzotQUxJWVVOX01BTl9DSEFOTkVMLHZlcnNpb25fY29kZToxMTEsdmVyc2lvbl9uYW1lOjEuMS4xLFNUUl9ERVNDOi0sQlVJTERfTlVNQkVSOjE5ODgsanVua2NvZGU6ZmFsc2UsbWFya2V0X2NoYW5uZWxfdWk6ZGVmYXVsdCxsaWJfYV9pbmNsdWRlX3N3aXRjaDowfQ=="
        // The packed parameters are either plain JSON or Base64-encoded JSON
        val s = if (configInit.startsWith("{")) {
            configInit
        } else {
            // A string that is not valid Base64 becomes empty text, and JSON parsing below then
            // fails into the empty-object fallback.
            configInit.decodeBase64()?.utf8() ?: ""
        }
        MLog.d("JenkinsParamView", "Jenkins打包参数: $s")
        val jenkinsParam = try {
            // Re-encodes the text as ISO-8859-1 bytes and decodes those bytes as UTF-8, which
            // turns UTF-8 bytes that were read as Latin-1 back into their real characters.
            val transcoded = String(s.toByteArray(charset = Charsets.ISO_8859_1), Charsets.UTF_8)
            MLog.d("JenkinsParamView", "转码后Jenkins打包参数: $transcoded")
            JSONObject(transcoded.toString())
        } catch (e: Exception) {
            MLog.e("JenkinsParamView", "Jenkins参数异常, ${e.message}")
            JSONObject()
        }

        val jsonObject = jenkinsParam
        val infoData = ArrayList<InfoData>()
        val iterator: Iterator<String> = jsonObject.keys()
        while (iterator.hasNext()) {
            val key: String = iterator.next()
            // optString also turns non-string values such as numbers or booleans into text, so
            // every value can be shown as a string.
            val infoValue: String = jsonObject.optString(key)
            infoData.add(InfoData(key, infoValue, 1))
        }
        return infoData
    }

    override fun release() {

    }
}
