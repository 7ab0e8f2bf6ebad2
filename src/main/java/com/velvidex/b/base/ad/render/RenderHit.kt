/*
 * Sends render-ad statistics under the AdData event, with the action name and, for exposure and
 * reward, fields taken from the ad.
 */
package com.velvidex.b.base.ad.render

import com.velvidex.base.library.tool.stat.MStat

/**
 * 自渲染广告埋点
 */
object RenderHit {
    fun requestRenderAd() {
        MStat.hit("AdData").put("ad_action", "render_request").send()
    }

    fun exposure(data: RenderAdData) = send("render_exposure", data)

    fun reward(data: RenderAdData) = send("render_reward", data)

    /**
     * A null posId is sent as an empty string; adType, ecpm and taskName go into extend1 to
     * extend3 as they are.
     */
    private fun send(action: String, data: RenderAdData) {
        MStat.hit("AdData")
            .put("ad_action", action)
            .put("element_name", data.posId ?: "")
            .put("extend1", data.adType)
            .put("extend2", data.ecpm)
            .put("extend3", data.taskName)
            .send()
    }
}
