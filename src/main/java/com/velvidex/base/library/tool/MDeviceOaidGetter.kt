/*
 * Handles the OAID lookup result. A non-blank value is stored under store_key_oaid and completes
 * callBack, and a blank one is treated as an error. Each error reruns MDevice.init while
 * MDevice.retryGetOaidCount is below 3. After that the failure is logged and reported, and
 * callBack is still completed.
 */
package com.velvidex.base.library.tool

import com.github.gzuliyujiang.oaid.IGetter
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

class MDeviceOaidGetter(private val callBack: MCallBackProcess) : IGetter {
    override fun onOAIDGetComplete(result: String?) {
        if (result.isNullOrBlank()) {
            val exception = Exception("oaid empty")
            onOAIDGetError(exception)
            return
        }
        MLog.e("oaid init success oaid：$result")
        MStore.putString("store_key_oaid", result)
        callBack.onProcessComplete()
    }

    override fun onOAIDGetError(error: Exception) {
        if (MDevice.retryGetOaidCount < 3) {
            MDevice.retryGetOaidCount++
            MDevice.init(callBack)
        } else {
            MLog.e("oaid init failed")
            MStatNew.hitGetOaidFailed("oaid init failed")
            callBack.onProcessComplete()
        }
    }
}
