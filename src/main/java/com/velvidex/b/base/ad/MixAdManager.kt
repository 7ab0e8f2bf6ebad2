/*
 * Holds one ad SDK agent and forwards calls to it. Until setAgent has run, each query gives false,
 * an empty string, zero or null and each setter does nothing.
 */
package com.velvidex.b.base.ad

import com.meltezo.adv2.AdSdkV2
import com.meltezo.base.sdk.ad.api.IMixAdManager
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.delegate.IAdDelegate
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 广告SDK管理：按类型选用广告SDK，未设置时广告不可用
 */
object MixAdManager {

    /**
     * Set by setAgent; nothing in this object clears it again.
     */
    private var agent: IMixAdManager? = null

    /**
     * @param type 20：广告SDK 2.0
     */
    fun setAgent(type: Int): IMixAdManager {
        // The type is only logged: AdSdkV2 is chosen for every value.
        MLog.d("MixAdManager", "setAgent $type")
        val manager = AdSdkV2.instance()
        agent = manager
        return manager
    }

    /**
     * The == true comparison turns a missing agent into false.
     */
    fun adSdkIsValid_2(): Boolean = agent?.adSdkIsValid() == true

    fun isCanExposure(): Boolean = agent?.isCanExposure() == true

    fun getSdkVersion(): String = agent?.sdkVersion ?: ""

    fun retryCount(): Int = agent?.retryCount() ?: 0

    fun getDelegate(renderType: Int): IAdDelegate? = agent?.getDelegate(renderType)

    fun setGDTGyChannel(channel: Int) {
        agent?.setGDTGyChannel(channel)
    }

    fun setAdActionBlackList(list: MutableList<String>) {
        agent?.setAdActionBlackList(list)
    }

    fun cosFailData(ex: String?, msg: String?) {
        agent?.cosFailData(ex, msg)
    }

    /**
     * 广告已展示（未发奖）的统计
     */
    fun hit(adType: Int, config: BaseAdRequestConfig) {
        // An absent posId is sent as an empty string.
        MStatNew.hitAdLoadStatistics(1, 3, "hit", config.posId ?: "", adType.toString())
    }
}
