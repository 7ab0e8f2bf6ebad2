/*
 * Provides device identifiers: init starts the OAID lookup, getOaid reads the stored result, and
 * getAndroidId reads ANDROID_ID directly each time.
 */
package com.velvidex.base.library.tool

import android.annotation.SuppressLint
import android.provider.Settings
import com.github.gzuliyujiang.oaid.DeviceID
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 设备标识
 */
object MDevice {
    var retryGetOaidCount = 0

    /**
     * 获取OAID，结果经 MDeviceOaidGetter 存入 store_key_oaid
     */
    fun init(cb: MCallBackProcess) {
        DeviceID.getOAID(BaseApp.instance, MDeviceOaidGetter(cb))
    }

    /**
     * Returns the stored value, so it reflects the lookup only after init has stored a result.
     */
    fun getOaid(): String = MStore.getString("store_key_oaid")

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return try {
            // A null id or any exception yields an empty string; exceptions are also sent to
            // stats.
            Settings.Secure.getString(BaseApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            MStatNew.hitGetAndroidIdFailed(e.toString())
            ""
        }
    }
}
