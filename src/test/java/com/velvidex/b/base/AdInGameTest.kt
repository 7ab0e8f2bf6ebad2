/*
 * Runs the script's reward video request end to end, against a local HTTP server and one preloaded
 * video. setUp starts the server and points NetHost at it, clears the tap and completion timers,
 * and creates the game page. It then starts the ad SDK and empties the loader's plan and caches,
 * loads one RewardVideoAD priced at 800 fen, and puts it at the head of the video cache so the
 * script's request is served from it. Each test calls the game bridge and polls until the success
 * callback reaches JS. It then checks the callbacks in order, along with what the app reported to
 * /ad/look-video.
 */
package com.velvidex.b.base

import android.os.Looper
import com.meltezo.MeltezoTestSupport
import com.meltezo.adv2.AdSdkV2
import com.meltezo.adv2.model.cache.AdCacheManagerV2
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService
import com.meltezo.adv2.model.task.AdConfig
import com.meltezo.adv2.model.video.CAdVideoGdtReward
import com.meltezo.base.sdk.ad.api.AdType
import com.meltezo.base.sdk.ad.api.CAdVideoData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.model.AdEntity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.sun.net.httpserver.HttpServer
import com.velvidex.b.base.ad.base.G1710AdVideoWithInsert
import com.velvidex.b.base.ad.base.G5AdVideoWithInsert
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.tool.DoubleClick
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** A14 and A15: a reward video asked for by the script is loaded, shown, and its reward reported back to JS. */
@RunWith(RobolectricTestRunner::class)
class AdInGameTest {

    private lateinit var game: AppActivity
    /**
     * Port 0 lets the system choose a free port, which is read back from server.address when the
     * host is set.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Bodies posted to /ad/look-video, in arrival order; the list is filled on the server's
     * threads.
     */
    private val reported = mutableListOf<String>()

    @Before
    fun setUp() {
        // the app's server stand-in: the G1 reward report is accepted
        server.createContext("/ad/look-video") { ex ->
            reported.add(ex.requestBody.readBytes().decodeToString())
            val body = "{\"code\":0,\"data\":true}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        // every other call of the app is answered at once (no fill), so nothing is retried later
        server.createContext("/") { ex ->
            val body = "{\"code\":1,\"msg\":\"\"}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        NetHost.apiHost = "http://127.0.0.1:${server.address.port}"
        // Clears the tap guard's last time by reflection, so the script's showVideoAD is not
        // dropped as a double tap after an earlier test.
        DoubleClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(DoubleClick, 0L)
        // Both hosts' last completion times are zeroed, so a completion from an earlier test does
        // not carry over.
        G1710AdVideoWithInsert.lastCompleteMills = 0
        G5AdVideoWithInsert.lastCompleteMills = 0
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        BaseApp.appFunc.initAdSdk()
        // the loader's state is process-wide: start from an empty plan and empty caches
        AdSdkV2.instance().setCanExposure(true)
        MeltezoTestSupport.setConfig(AdConfig())
        AdCacheManagerV2.getInstance().videoCacheMapList.clear()
        BiddingCacheService.getInstance().clearBiddMp()
        InsertBiddingService.bidDataList.clear()
        // a GDT reward video the network fills at 8 yuan, cached as the loader's prefetch would
        RewardVideoAD.standInPriceFen = 800
        val config = BaseAdRequestConfig.Builder().setAdPage("p").setAdType(AdType.GDT_REWARD)
            .setPositionId("gdt1").setAdId(7).build()
        config.adExt = AdEntity.AdExt().apply { ecpm = 8.0 }
        var loaded = false
        val video = CAdVideoGdtReward(game, config, object : AdCallBack<CAdVideoData<*>> {
            override fun onAdLoad(data: CAdVideoData<*>?) { loaded = true }
            override fun onAdFail(error: String?) {}
        })
        video.loadAd()
        // loadAd reports through callbacks run on the main looper, so await keeps idling it until
        // onAdLoad fires.
        await { loaded }
        // Puts the loaded video first in the cache list, so the next show request takes this one.
        AdCacheManagerV2.getInstance().readdToCacheListHead(video)
    }

    @After
    fun tearDown() {
        // A delay of 0 means exchanges still running are not waited for.
        server.stop(0)
        RewardVideoAD.standInPriceFen = 0
        NetHost.apiHost = ""
    }

    /**
     * Polls done for up to 10 s of wall time. Each turn runs the main looper tasks that are due,
     * then sleeps 10 ms so the server and network threads can progress. On timeout, check throws
     * IllegalStateException.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * sentToJs holds [name, payload] pairs; this keeps the payloads for one name, parsed as JSON.
     */
    private fun toJs(name: String) = game.sentToJs.filter { it[0] == name }.map { JSONObject(it[1]) }

    @Test
    fun g1710VideoRewardReachesJs() {
        AppActivity.callStaticMethod(GameHostTest.G1710, "showVideoAD", "{\"posName\":\"home\",\"level\":3}")
        // Waiting for success, rather than for any callback, lets the exposure callback and the
        // HTTP report arrive first.
        await { toJs("showVideoAdCallback").any { it.optString("result") == "success" } }
        val results = toJs("showVideoAdCallback").map { it.getString("result") }
        // Exposure must come strictly before success, with no other callback of this name in
        // between.
        assertEquals(listOf("exposure", "success"), results)
        assertEquals(8, toJs("showVideoAdCallback").last().getInt("ecpm"))
        // G1 reports the watched video, signed, before rewarding
        val report = JSONObject(reported.single())
        // Level 3 is the one the script passed to showVideoAD.
        assertEquals(3, report.getInt("level"))
        assertTrue(report.getString("sign").isNotEmpty())
    }

    @Test
    fun g5VideoRewardReachesJs() {
        // G5 goes through the async bridge under the job name callNativeVideo, and its answers
        // come back under that same name.
        AppActivity.callStaticMethod(GameHostTest.G5, "callNativeWithCallbackAsync", "callNativeVideo",
            "{\"origin\":\"shop\",\"position\":2}")
        await { toJs("callNativeVideo").any { it.optString("result") == "success" } }
        val success = toJs("callNativeVideo").last()
        // Position 2 is echoed back from the script's request.
        assertEquals(2, success.getInt("position"))
        assertEquals(8, success.getInt("ecpm"))
    }
}
