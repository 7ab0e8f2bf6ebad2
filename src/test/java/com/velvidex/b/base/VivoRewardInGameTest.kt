/*
 * Sets up the ad SDK on local servers for the app API, the ad config, the SDK's ad requests and
 * its report endpoint. It configures two video bid positions, then waits until the loader's
 * prefetch has bid on both. requestVideo has the script ask for a reward video, follows the
 * RewardVideoActivity that the winning ad opens, and waits until its video plays. The first test
 * checks the bid, the exposure, the end card and the reward on close; on a second request it
 * checks the loss notice and the retain dialog. The second test checks the layout of the app card
 * docked on the page. Private views of the SDK's pages are read by reflection through field.
 */
package com.velvidex.b.base

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galbetec.PluginHostReset
import com.meltezo.MeltezoTestSupport
import com.meltezo.adv2.AdSdkV2
import com.meltezo.adv2.config.AdConfigData
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd
import com.meltezo.adv2.model.cache.AdCacheManagerV2
import com.meltezo.adv2.model.cache.CacheEventType
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.sun.net.httpserver.HttpServer
import com.velvidex.b.base.ad.base.G1710AdVideoWithInsert
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.tool.DoubleClick
import com.vivo.adserver.AdServer
import com.vivo.mobilead.adinterface.PluginInterfaceImpl
import com.vivo.mobilead.manager.VivoAdHelper
import com.vivo.mobilead.model.ConfigUrls
import com.vivo.mobilead.plugin.PluginUpdateServer
import com.vivo.mobilead.unified.base.card.CloseRewardDialog
import com.vivo.mobilead.unified.base.click.Taps
import com.vivo.mobilead.unified.base.rewardview.AdBaseView
import com.vivo.mobilead.unified.base.rewardview.AdInfoCardView
import com.vivo.mobilead.unified.base.rewardview.AppInfoCardView
import com.vivo.mobilead.unified.base.rewardview.CloseBarView
import com.vivo.mobilead.unified.reward.RewardVideoActivity
import com.vivo.mobilead.video.RewardVideoView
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
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.time.Duration

/**
 * The game's reward video request bids the ad SDK's reward video (vivo, 1095) against
 * another network, and the vivo ad is shown on the SDK's reward page.
 */
@RunWith(RobolectricTestRunner::class)
class VivoRewardInGameTest {

    private lateinit var game: AppActivity
    private val appServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val configServer = MeltezoTestSupport.AdServer()
    private val adServer = AdServer()
    /**
     * Started at once; setUp reads its url, and the first test reads the reports it receives.
     */
    private val reportServer = PluginUpdateServer(1, "1", 1, ByteArray(0), 0).start()

    @Before
    fun setUp() {
        // A single catch-all context, so any app API path gets success with data true.
        appServer.createContext("/") { ex ->
            val body = "{\"code\":0,\"data\":true}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        appServer.start()
        NetHost.apiHost = "http://127.0.0.1:${appServer.address.port}"
        ConfigUrls.AD_REQUEST_URL = adServer.url("/ad")
        PluginInterfaceImpl.reportUrl = reportServer.url("/report")
        // the ad config: the SDK's media id, and video bid positions of vivo (floor 2 yuan) and GDT
        configServer.bodies["config"] = "{\"code\":1,\"result\":{\"resultHash\":\"vv-${System.nanoTime()}\",\"canExposure\":true," +
            "\"reqFre\":0,\"vivoMediaId\":\"vm-game\",\"gdtBidPos\":[{\"posId\":\"vv1\",\"adId\":21,\"adType\":1095,\"startEcpm\":2}," +
            "{\"posId\":\"gdt1\",\"adId\":22,\"adType\":10085,\"queueCacheTime\":3}]}}"
        ApiSdkLoaderAd.getInstance().setHost(configServer.url())
        PluginHostReset.reset()
        AdCacheManagerV2.getInstance().videoCacheMapList.clear()
        BiddingCacheService.getInstance().clearBiddMp()
        InsertBiddingService.bidDataList.clear()
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Read before initAdSdk: if the SDK already counted as valid, as after an earlier test,
        // the config is requested again explicitly two lines down.
        val started = AdSdkV2.instance().adSdkIsValid()
        BaseApp.appFunc.initAdSdk()
        if (started) AdConfigData.getInstance().initConfig(false)
        // The media id from the served config shows that the config has been applied.
        await { VivoAdHelper.from().mediaId == "vm-game" }
        AdSdkV2.instance().setCanExposure(true)
        // 900 fen against 700 fen: the ad server's ad bids 9 yuan and the RewardVideoAD 7, so the
        // former should win.
        adServer.setPrice(900)
        RewardVideoAD.standInPriceFen = 700
        // the loader's prefetch bids both positions
        AdCacheManagerV2.startExpToLoad(CacheEventType.init)
        // Both positions must hold a bid before any request, so the two bids get compared.
        await { BiddingCacheService.getInstance().bidDataList.size == 2 }
    }

    @After
    fun tearDown() {
        RewardVideoAD.standInPriceFen = 0
        NetHost.apiHost = ""
        ConfigUrls.AD_REQUEST_URL = ""
        PluginInterfaceImpl.reportUrl = ""
        appServer.stop(0)
        configServer.close()
        adServer.close()
        reportServer.stop()
    }

    private fun await(done: () -> Boolean) {
        // The same polling as in the other tests, but with a 30 s limit.
        val end = System.currentTimeMillis() + 30000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Moves the main looper on n seconds in one-second steps, running whatever falls due at each
     * step.
     */
    private fun seconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * Reads a private field declared on owner, which may be a superclass of the target's class;
     * the unchecked cast fails only where the result is used as the wrong type.
     */
    private fun <T> field(target: Any, owner: Class<*>, name: String): T =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(target) as T

    private fun toJs() = game.sentToJs.filter { it[0] == "showVideoAdCallback" }.map { JSONObject(it[1]).getString("result") }

    /** The game asks for a reward video; the SDK's reward screen the shown ad opens. */
    private fun requestVideo(): AdBaseView {
        // Both guards are reset before every request, so a second request within one test is not
        // dropped for coming too soon after the first.
        DoubleClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(DoubleClick, 0L)
        G1710AdVideoWithInsert.lastCompleteMills = 0
        AppActivity.callStaticMethod(GameHostTest.G1710, "showVideoAD", "{\"posName\":\"home\",\"level\":3}")
        // peekNextStartedActivity leaves the intent in the queue for the next line to consume.
        await { shadowOf(game).peekNextStartedActivity() != null }
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(RewardVideoActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(RewardVideoActivity::class.java, intent).setup().get()
        val page = Taps.find(screen.window.decorView, AdBaseView::class.java)
        // videoPlayer is private, so its playing state is read by reflection.
        await { field<RewardVideoView>(page, AdBaseView::class.java, "videoPlayer").isPlaying }
        return page
    }

    @Test
    fun vivoRewardVideoWinsTheBidAndIsShownOnItsRewardPage() {
        // Taken before the request, while both bids are still cached, so that its loss can be
        // checked afterwards.
        val gdt = BiddingCacheService.getInstance().bidDataList.first { it.adType == 10085 }.adEntity as RewardVideoAD
        val page = requestVideo()
        // the dearer vivo ad (9 yuan against 7) is shown and hears its win at its price
        assertEquals("200", adServer.requests()[0]["floorPrice"])
        await {
            // The win notice carries true and the winning price of 900.
            reportServer.received().any { it["event"] == "AdClickReporter.reportBidResult" && it["v1"] == "true" && it["v2"] == "900" }
        }
        // Until the reward is earned, only exposure has reached JS.
        assertEquals(listOf("exposure"), toJs())
        // the video plays to the ad's reward time (5 s), and at its end the end card shows the ad
        seconds(5)
        await { field<Any?>(page, AdBaseView::class.java, "endCardView") != null }
        val info = Taps.find(field<View>(page, AdBaseView::class.java, "endCardView"), AdInfoCardView::class.java)
        // The end card's title is the package name that the ad request carried.
        assertEquals(adServer.requests()[0]["packageName"], field<TextView>(info, AdInfoCardView::class.java, "titleView").text.toString())
        val icon = field<ImageView>(info, AdInfoCardView::class.java, "iconView")
        // The icon loads asynchronously, so this waits until a bitmap is set.
        await { icon.drawable is BitmapDrawable }
        // closed after the reward: the reward reaches the game
        field<View>(field(page, AdBaseView::class.java, "closeBarView"), CloseBarView::class.java, "closeView").performClick()
        // Success arrives only after the close.
        await { toJs().contains("success") }

        // The next request (the exposure refilled the bids): the GDT ad, left past its queue time,
        // hears of its loss; the new vivo ad, closed at once, asks on the retain card first.
        val second = requestVideo()
        // A non-negative lossReason shows that the loss was delivered to that ad.
        assertTrue(gdt.lossReason >= 0)
        // One second is short of the 5 s reward time seen above, so the close that follows comes
        // before the reward.
        seconds(1)
        field<View>(field(second, AdBaseView::class.java, "closeBarView"), CloseBarView::class.java, "closeView").performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CloseRewardDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun dockedAppCardShowsTheIconStarsScoreAndButtonInsideIt() {
        // the served app ad has no render style: the page docks the app card (SidePanelAd)
        val card = Taps.find(requestVideo(), AppInfoCardView::class.java)
        fun <T> part(name: String) = field<T>(card, AppInfoCardView::class.java, name)
        // With as? and ?., this passes only when the icon is a BitmapDrawable holding a bitmap.
        assertTrue((part<ImageView>("iconView").drawable as? BitmapDrawable)?.bitmap != null)
        val stars = part<View>("ratingView")
        assertEquals(stars.paddingLeft + 5 * 10, stars.width) // five stars of 10 px
        assertEquals("4.5", part<TextView>("scoreText").text.toString())
        // The card's top-left corner in window coordinates; each part below is checked against the
        // card's box.
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        for (view in listOf(stars, part<View>("scoreText"), part<View>("appSizeText"), part<View>("downloadButton"))) {
            val pos = IntArray(2).also { view.getLocationInWindow(it) }
            // Each part must be shown and have a height, and its rectangle must fit inside the
            // card's: its left and top at or past the card's, its right and bottom at or before
            // the card's edges.
            assertTrue(view.isShown && view.height > 0 && pos[0] >= at[0] && pos[1] >= at[1]
                && pos[0] + view.width <= at[0] + card.width && pos[1] + view.height <= at[1] + card.height)
        }
    }
}
