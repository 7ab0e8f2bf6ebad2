/*
 * Sends MNet requests to LocalApi loopback servers and checks three things: a retry after an error
 * status, a switch to the next host suffix once a host keeps failing, and a server error code
 * delivered to onFailed. Each test points NetHost.apiHost at its server through use(), then polls
 * with waitFor because answers come back on OkHttp threads. NetHost fields are shared and outlive
 * a test, so @Before waits for the client's dispatcher to drain and @After clears the suffix
 * state.
 */
package com.velvidex.base

import com.velvidex.base.LocalApi.Companion.ok
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.net.bean.GdtGuiYinData
import com.velvidex.base.business.net.bean.GoCommentResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.OkHttpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    /**
     * Keeps whichever callback fired, so the waitFor loops end on either a result or an error code
     * instead of running to the timeout.
     */
    private class Result<T> : MCallbackNet<T> {
        var value: T? = null
        var error: Int? = null
        override fun onSuccess(result: T) { value = result }
        override fun onFailed(errorCode: Int, errorInfo: String) { error = errorCode }
    }

    // An earlier test's call still retrying in OkHttp's threads would, once its host fails, switch
    // the shared NetHost.currentHostSuffix while a test here has host suffixes set.
    @Before
    fun waitForEarlierCalls() {
        val dispatcher = OkHttpUtil.mInstance.initHttpClient().dispatcher
        // waitFor asserts when it times out, so a call that never finishes fails this setup
        // instead of hanging it.
        waitFor { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
    }

    @After
    fun resetHosts() {
        NetHost.currentHostSuffix = ""
        NetHost.hostSuffixList = emptyList()
    }

    @Test
    fun failedRequestIsRetried() {
        // an error answer, with or without a body, is closed before the retry
        for (body in listOf("", "busy")) {
            // The first use() sets apiHost, and the second is AutoCloseable.use, which stops the
            // server. The route answers 500 first, then the ok reply, which LocalApi repeats for
            // every later hit.
            LocalApi(mapOf("/channel/gdt" to listOf(500 to body, ok("""{"dsp":3,"retry":0}""")))).use().use { api ->
                val result = Result<GdtGuiYinData>()
                MNet.getGdtChannel(result)
                waitFor { result.value != null || result.error != null }
                assertEquals(3, result.value!!.dsp)
                // Two hits are one failed attempt plus one retry; a third would mean retrying went
                // on after the success.
                assertEquals(2, api.hits.size)
            }
        }
    }

    @Test
    fun failingHostSwitchesToTheNextSuffix() {
        LocalApi(mapOf("/comment/check" to listOf(503 to ""))).use().use { down ->
            LocalApi(mapOf("/comment/check" to listOf(ok("""{"plfg":true,"fake":false}""")))).use { up ->
                NetHost.currentHostSuffix = ":" + down.url.substringAfterLast(':')
                NetHost.hostSuffixList = listOf(":" + up.url.substringAfterLast(':'))
                val result = Result<GoCommentResult>()
                MNet.checkGoComment(result)
                waitFor { result.value != null || result.error != null }
                assertTrue(result.value!!.plfg)
                // The down server takes three hits before the switch, the up server answers the
                // one request sent after it, and the current suffix ends as the list's first
                // entry.
                assertEquals(3, down.hits.size)
                assertEquals(1, up.hits.size)
                assertEquals(NetHost.hostSuffixList[0], NetHost.currentHostSuffix)
            }
        }
    }

    @Test
    fun serverErrorCodeReachesTheCaller() {
        // A 200 status whose body has a non-zero code must still go to onFailed, with that code as
        // errorCode.
        LocalApi(mapOf("/comment/check" to listOf(200 to """{"code":40001,"msg":"no"}"""))).use().use {
            val result = Result<GoCommentResult>()
            MNet.checkGoComment(result)
            waitFor { result.value != null || result.error != null }
            assertEquals(40001, result.error)
        }
    }
}
