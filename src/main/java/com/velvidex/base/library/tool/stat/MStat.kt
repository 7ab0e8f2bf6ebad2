/*
 * Builds analytics events for the Sensors Data SDK. hit checks the SDK and returns a builder, put
 * adds properties, and send stamps time and trace fields. Events sent before the SDK is configured
 * wait in a shared queue, which init drains after starting the SDK. Otherwise sendFunction adds
 * user and device fields, calls track and flushes when immediate. Both init paths do nothing while
 * the stored app_first_open flag is true, which is also its default.
 */
package com.velvidex.base.library.tool.stat

import android.app.Application
import com.meltezo.base.sdk.BuildConfigBase
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONException
import org.json.JSONObject

class MStat private constructor(private val eventName: String) {

    private val params = JSONObject()

    /**
     * A JSONException is only logged, and the builder is returned either way so chains continue.
     */
    fun <T : Any> put(key: String, value: T): MStat {
        try {
            params.put(key, value)
        } catch (e: JSONException) {
            MLog.e(MStat::class.simpleName.toString(), "exception:" + e)
        }
        return this
    }

    fun put(valueMap: Map<String, String>): MStat {
        try {
            for ((key, value) in valueMap) {
                params.put(key, value)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun send(immediate: Boolean = true) {
        // Time and trace fields are stamped here, so a queued event keeps the moment it was sent,
        // while user and device fields are read later at upload.
        this.setImmediateParams()
        if (SensorsDataAPI.getConfigOptions() == null) {
            beforeInitStatDataList.offer(this)
            return
        }
        sendFunction(immediate = immediate)
    }

    /**
     * 实际执行上传操作
     *
     * @param immediate 是否立即上传，如果是，则尝试直接将数据发送到服务端，否则在一定的时机之后才进行发送
     */
    private fun sendFunction(immediate: Boolean) {
        this.setDefaultParams()
        // With no shared instance the event is dropped without logging.
        val sensors = SensorsDataAPI.sharedInstance() ?: return
        MLog.i("MStat", "埋点：$eventName ｜ $params")
        sensors.track(eventName, params)
        if (immediate) {
            sensors.flush()
        }
    }

    private fun setImmediateParams() {
        params.put(MStatKey.timestampClient, MTime.getCurrentServerTimeMillis())

        params.put(MStatKey.extend7, MTime.getCurrentServerTimeFormated())
        // statTraceID is 0 until init runs, so events stamped before that carry 0.
        params.put(MStatKey.extend8, statTraceID)
    }

    private fun setDefaultParams() {
        params.put(MStatKey.userId, AppCache.User.getUserId())
        params.put(MStatKey.channel, BaseApp.appInfo.channel())
        params.put(MStatKey.product, BaseApp.appInfo.product())
        params.put(MStatKey.oaid, BaseApp.appInfo.oaid())
        params.put(MStatKey.androidId, BaseApp.appInfo.androidId())
        // Each tracked event gets a new UUID.
        params.put(MStatKey._itemTraceId, UUID.randomUUID().toString())
        params.put(MStatKey.sdkVersion, BuildConfigBase.AD_SDK_VERSION_NAME)
    }

    companion object {

        var statTraceID = 0L
        private val beforeInitStatDataList: Queue<MStat> = ConcurrentLinkedQueue<MStat>()

        fun initSensorSdk() {
            if (MStore.getBoolean("app_first_open", true)) return
            if (SensorsDataAPI.getConfigOptions() == null) {
                init(BaseApp.instance as Application, NetHost.hostStat())
            }
        }

        private fun init(appContext: Application, statHost: String) {
            MLog.d("神策初始化")
            val saConfigOptions = SAConfigOptions(statHost)
            if (BaseApp.isDebug()) {
                saConfigOptions.enableLog(true)
            } else {
                saConfigOptions.enableLog(false)
            }
            // The SDK gets a flush interval of 10000 ms and a bulk size of 50 events.
            saConfigOptions.setFlushInterval(10000)
            saConfigOptions.setFlushBulkSize(50)
            SensorsDataAPI.startWithConfigOptions(appContext, saConfigOptions)
            // Set after start, so each init begins a new trace id, while queued events already
            // hold the value from their send.
            statTraceID = System.currentTimeMillis()

            uploadBeforeInitStatData()
        }

        private fun uploadBeforeInitStatData() {
            var stat: MStat?
            while ((beforeInitStatDataList.poll().also { s -> stat = s }) != null) {
                stat?.sendFunction(immediate = false)
            }
        }

        fun hit(eventName: String): MStat {
            insureSdkAvailable()
            return MStat(eventName)
        }

        /**
         * Reinitialises when the SDK has no config or is the empty implementation, and otherwise
         * re-enables a disabled SDK; any exception is logged at debug level.
         */
        fun insureSdkAvailable() {
            try {
                if (MStore.getBoolean("app_first_open", true)) return
                if (SensorsDataAPI.getConfigOptions() == null || SensorsDataAPI.sharedInstance() is SensorsDataAPIEmptyImplementation) {
                    init(BaseApp.instance as Application, NetHost.hostStat())
                } else {
                    if (SensorsDataAPI.isSDKDisabled()) {
                        SensorsDataAPI.enableSDK()
                    }
                }
            } catch (e: Exception) {
                MLog.d("Exception：" + e)
            }
        }
    }

}
