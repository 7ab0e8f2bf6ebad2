/*
 * Sends events through MStat and MStatNew and reads them back from
 * SensorsDataAPI.sharedInstance(). The sent list holds delivered events and the pending list holds
 * those not yet flushed. Before any event, each test stores app_first_open as false.
 */
package com.velvidex.base

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatTest {

    @Test
    fun statEventReachesAnalyticsWithCommonFields() {
        MStore.putBoolean("app_first_open", false)
        MStat.initSensorSdk()
        // The arguments map onto the event: description to extend1, event key to extend2, "3" to
        // extend4, and the empty string to extend5, alongside common fields such as product,
        // channel, timestampClient and itemTraceId.
        MStatNew.hitLoginEvent("WechatLoginFailed", "微信登陆-失败", "", "3", null)

        val event = SensorsDataAPI.sharedInstance().sent.last()
        assertEquals("LoginEvent", event.name)
        val p = event.properties
        assertEquals("微信登陆-失败", p.getString("extend1"))
        assertEquals("WechatLoginFailed", p.getString("extend2"))
        assertEquals("3", p.getString("extend4"))
        assertEquals("", p.getString("extend5"))
        assertEquals("qedd", p.getString("product"))
        assertEquals("default", p.getString("channel"))
        assertTrue(p.getLong("timestampClient") > 0)
        assertTrue(p.getString("itemTraceId").isNotBlank())
    }

    @Test
    fun notSentInBatchUntilFlushed() {
        MStore.putBoolean("app_first_open", false)
        // send(false) leaves the event in pending instead of sent, where the next lines look for
        // it by name.
        MStat.hit("custom").put("extend1", 1).send(false)
        val api = SensorsDataAPI.sharedInstance()
        assertEquals("custom", api.pending.last().name)
    }
}
