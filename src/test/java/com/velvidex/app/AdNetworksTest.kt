/*
 * Runs the ad stack the way the app starts it. Each test launches MainActivity, accepts the
 * privacy dialog and waits for the ad config served by a local AdServer. It then drives loads
 * through MixAdLoader and reads outcomes from cache lists, SDK fields and tracked analytics
 * events. Prices are set per test through static standInPriceFen fields. tearDown zeroes them and
 * also resets the loader host, the provider OAID and GlobalParamsManager's bean, so no test sees
 * another's state. The ad SDK starts only once per process, so start() reloads the config when the
 * SDK is already running and waits for a fresh resultHash.
 */
package com.velvidex.app

import android.view.View
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.bytedance.ads.convert.BDConvert
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.github.gzuliyujiang.oaid.DeviceID
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsSplashScreenAd
import com.meltezo.MeltezoTestSupport
import com.meltezo.MeltezoTestSupport.await
import com.meltezo.adv2.AdSdkV2
import com.meltezo.adv2.config.AdConfigData
import com.meltezo.adv2.glob.GlobalParamsManager
import com.meltezo.adv2.helper.AdSplashCacheV2
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.AdType
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.api.CAdVideoData
import com.meltezo.base.sdk.ad.callback.AdCallBack
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.model.AdEntity
import com.meltezo.base.sdk.util.GsonUtils
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.splash.SplashAD
import com.sigmob.windad.WindAds
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.velvidex.b.base.ad.SplashHotActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The ad loader's networks from the app's start (privacy agreed, OAID fetched, ad SDK started with
 * the served config): M2 GDT and KS splash, M7 KS/GDT/Baidu insert bids, M9 global parameters,
 * M10 OAID, M16 Sigmob creative report, cache refill after a video is shown.
 */
@RunWith(RobolectricTestRunner::class)
class AdNetworksTest {

    /**
     * Each test gets its own server. bodies maps a request path to its response, and asked lists
     * the paths that were requested.
     */
    private val server = MeltezoTestSupport.AdServer()
    /**
     * A getter rather than a stored value, so every read, including those inside await, sees the
     * config as it is after a reload.
     */
    private val config get() = AdConfigData.getInstance().config

    @Before
    fun setUp() {
        MeltezoTestSupport.setUp()
        // Points the loader's requests at this test's server. tearDown clears the host again.
        ApiSdkLoaderAd.getInstance().setHost(server.url())
    }

    @After
    fun tearDown() {
        server.close()
        ApiSdkLoaderAd.getInstance().setHost("")
        DeviceID.setProviderOaid(null)
        // The private bean field is cleared by reflection, so global parameters received in one
        // test can't carry over to the next.
        GlobalParamsManager::class.java.getDeclaredField("bean").apply { isAccessible = true }.set(GlobalParamsManager.getInstance(), null)
        SplashAD.standInPriceFen = 0
        KsSplashScreenAd.standInPriceFen = 0
        KsRewardVideoAd.standInPriceFen = 0
        UnifiedInterstitialAD.standInPriceFen = 0
        ExpressInterstitialAd.standInPriceFen = 0
        TTAdSdk.standInPriceFen = 0
        WindRewardVideoAd.standInPriceFen = 0
    }

    /** Starts the app as a new user does, with the ad config [fields] served. */
    private fun start(fields: String = "") {
        // nanoTime makes the hash unique per call, so the final await can't be satisfied by a
        // config left from an earlier start.
        val hash = "i15-" + System.nanoTime()
        // The extra fields are spliced into the result object, so each caller's string starts with
        // a comma.
        server.bodies["config"] = "{\"code\":1,\"result\":{\"resultHash\":\"$hash\",\"canExposure\":true,\"reqFre\":0$fields}}"
        // the ad SDK starts once per process: when an earlier test started it, the config is loaded again
        val started = AdSdkV2.instance().adSdkIsValid()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Agreeing to the privacy dialog is what lets the app go on to start the ad SDK.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        if (started) AdConfigData.getInstance().initConfig(false)
        await { config.resultHash == hash }
    }

    /**
     * Failures are ignored. Callers wait on the loaded list instead.
     */
    private fun <T> callBack(loaded: MutableList<T>) = object : AdCallBack<T> {
        override fun onAdLoad(data: T) { loaded.add(data) }
        override fun onAdFail(error: String?) {}
    }

    /**
     * Properties of every tracked event whose ad_action equals the given value, in the order they
     * were tracked.
     */
    private fun tracked(action: String) = MeltezoTestSupport.trackedEvents().map { it.properties }.filter { it.optString("ad_action") == action }

    @Test
    fun gdtAndKsSplashPlansEachShowASplash() {
        start()
        SplashAD.standInPriceFen = 100
        KsSplashScreenAd.standInPriceFen = 100
        for (type in listOf(AdType.GDT_SPLASH, AdType.KS_SPLASH)) {
            // A splash plan for position "0" with a single entry of this type, whose position id
            // "s<type>" identifies its exposure.
            AdSplashCacheV2.getInstance().addAdEntityByPosId("0", GsonUtils.toModel("{\"posId\":0,\"adIdList\":[{\"id\":5,\"type\":$type,"
                + "\"currentId\":5,\"ext\":{\"posId\":\"s$type\"}}],\"defaultAd\":{\"5\":[]}}", AdEntity::class.java))
            val splash = Robolectric.buildActivity(SplashHotActivity::class.java).setup().get()
            val container = splash.findViewById<ViewGroup>(com.velvidex.b.base.R.id.layout_splash_container)
            // Waits for both a child in the splash container and an exposure event for this type's
            // position, so each network is proven to show on its own.
            await { container.childCount == 1 && tracked("exposure").any { it.optString("pos_id") == "s$type" } }
        }
    }

    @Test
    fun ksGdtAndBaiduInsertBidsFillTheCacheAtTheirPricesAndHearWinAndLoss() {
        // Three insert bid positions, types 1087, 1062 and 1101, each with lowReq 1.
        // maxBidCacheNum is 1.
        start(",\"maxBidCacheNum\":1,\"istBidPos\":[{\"posId\":\"ks1\",\"adId\":21,\"adType\":1087,\"lowReq\":1},"
            + "{\"posId\":\"gdt1\",\"adId\":22,\"adType\":1062,\"lowReq\":1},{\"posId\":\"bd1\",\"adId\":23,\"adType\":1101,\"lowReq\":1}]")
        // KS, GDT, Baidu prices in fen: each round's fill is served in the next, each network wins once
        val rounds = listOf(listOf(900, 700, 600), listOf(500, 800, 700), listOf(600, 500, 900), listOf(0, 0, 0))
        // Sets the KS, GDT and Baidu prices from one round, in that order.
        fun price(round: List<Int>) {
            KsRewardVideoAd.standInPriceFen = round[0]
            UnifiedInterstitialAD.standInPriceFen = round[1]
            ExpressInterstitialAd.standInPriceFen = round[2]
        }
        fun load(): CAdData<*> {
            val loaded = mutableListOf<CAdData<*>>()
            MixAdLoader.getInstance().loadInsertAd(BaseAdRequestConfig.Builder().setRequestPosId(9).setAdPage("p").build(), callBack(loaded))
            await { loaded.isNotEmpty() }
            return loaded[0]
        }
        // win price and loss notice each network keeps (-1: none)
        fun notices(ad: CAdData<*>) = when (val e = ad.adEntity) {
            is KsRewardVideoAd -> listOf(e.bidEcpm, e.lossReason)
            is UnifiedInterstitialAD -> listOf(e.winPrice, e.lossReason)
            is ExpressInterstitialAd -> listOf(e.winPrice, e.lossPrice)
            else -> error("unexpected $e")
        }
        price(rounds[0])
        // After the first load, the cache fills with round 0 prices. The all-zero last round only
        // prices the fill that follows the final load, which is never checked.
        load() // nothing cached yet: the first answer is served, the next fill goes to the cache
        for (i in 1..3) {
            // Waits until all three bids of the round are cached.
            await { InsertBiddingService.bidDataList.size == 3 }
            // Sorts the cache into KS, GDT, Baidu order so it lines up with the round's prices.
            val cached = InsertBiddingService.bidDataList.sortedBy { listOf(1087, 1062, 1101).indexOf(it.adType) }
            // Prices are in fen, so round 0's 900, 700, 600 appear as original eCPMs 9.0, 7.0,
            // 6.0.
            assertEquals(rounds[i - 1].map { it / 100.0 }, cached.map { it.config.originalEcpm })
            price(rounds[i])
            val served = load()
            // The served ad must be the cached one with the highest coefficient-adjusted eCPM.
            // Over the three rounds that is KS at 9.0, GDT at 8.0 and Baidu at 9.0, so each
            // network wins once.
            assertEquals(cached.maxByOrNull { it.config.coefEcpm }, served)
            for (ad in cached) {
                val (win, loss) = notices(ad)
                // The winner gets its own price back in fen (9.0 becomes 900) and no loss notice.
                // Every loser gets a loss notice and no win price.
                if (ad === served) assertEquals(listOf((ad.config.originalEcpm * 100).toInt(), -1), listOf(win, loss))
                else assertTrue(win == -1 && loss != -1)
            }
        }
    }

    @Test
    fun globalParametersHoldInTheConfigAfterEveryReload() {
        // The first parameter fetch returns three values: 37, 8 and a notRecoverLossAd flag of 1.
        server.bodies["globalParams"] = "{\"code\":1,\"result\":{\"adSdkConfig\":{\"percentVideoWithInsert\":37,\"insertMinEcpm\":8,\"notRecoverLossAd\":1}}}"
        start()
        await { config.percentVideoWithInsert == 37 }
        // Once the body is removed, later fetches fail. The values already received must survive
        // each reload.
        server.bodies.remove("globalParams") // later asks fail: the values received stay
        repeat(3) { i ->
            server.bodies["config"] = "{\"code\":1,\"result\":{\"resultHash\":\"reload$i\"}}"
            AdConfigData.getInstance().initConfig(true)
            await { config.resultHash == "reload$i" && config.percentVideoWithInsert == 37 && config.insertMinEcpm == 8 }
            assertTrue(AdConfigData.getInstance().notRecoverLossAd())
        }
    }

    @Test
    fun everyRefreshCommandReloadsTheConfigOnce() {
        start()
        // Counts the requests made so far to the given path.
        fun asked(path: String) = server.asked.count { it == path }
        // waits for [configs] config loads, each with its parameter fetch, then checks none follows
        fun settled(configs: Int) {
            await { asked("config") == configs && asked("globalParams") == configs }
            // Runs the main looper about fifty times with 10 ms sleeps, so a stray extra reload
            // would have time to be counted.
            repeat(50) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(configs, asked("config"))
        }
        val loads = asked("config")
        settled(loads)
        // The command asks for a config refresh. The reload's own parameter fetch returns the same
        // command again, yet each call must add exactly two config loads and no more.
        server.bodies["globalParams"] = "{\"code\":1,\"result\":{\"adSdkControlCommands\":{\"needRefreshAdConfig\":true}}}"
        for (i in 1..2) {
            AdConfigData.getInstance().initConfig(true)
            settled(loads + 2 * i) // the load, and the one reload its command starts
        }
    }

    @Test
    fun oaidFetchedAtStartReachesTheSdksAndTheHits() {
        // The provider OAID is set before start, so it is the one fetched at startup.
        DeviceID.setProviderOaid("oaid-15")
        // The Juliang and Sigmob ids in the config let those SDKs start, so they can receive the
        // OAID.
        start(",\"juliangAppid\":\"jl\",\"simobAppId\":\"sig\",\"simobKey\":\"key\"")
        await { BDConvert.INSTANCE.launchOaid == "oaid-15" && WindAds.sharedAds().oaid == "oaid-15" }
        // The app-use-time hit must carry the same OAID.
        await { tracked("appUseTm").any { it.optString("oaid") == "oaid-15" } }
    }

    /** A bid video of [type] loaded through the loader and shown. */
    private fun showBidVideo(type: Int): CAdVideoData<*> {
        // delayLaMs is 0, with a single video bid position of the given type whose position id is
        // "v<type>".
        start(",\"delayLaMs\":0,\"gdtBidPos\":[{\"posId\":\"v$type\",\"adId\":31,\"adType\":$type,\"lowReq\":1}]")
        val loaded = mutableListOf<CAdVideoData<*>>()
        MixAdLoader.getInstance().loadVideo(BaseAdRequestConfig.Builder().setRequestPosId(8).setAdPage("p").build(), callBack(loaded))
        await { loaded.isNotEmpty() }
        // When the load is delivered, the bid cache is empty: the loaded video was handed over,
        // not kept.
        assertTrue(BiddingCacheService.getInstance().bidDataList.isEmpty())
        // Shown in a fresh activity.
        loaded[0].showAd(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        return loaded[0]
    }

    @Test
    fun sigmobCreativeReportKeepsTheCompanyName() {
        WindRewardVideoAd.standInPriceFen = 800
        showBidVideo(AdType.SIGMOB_REWORD)
        await { tracked("sigInfo").isNotEmpty() }
        // extend7 carries the position id that showBidVideo configured.
        assertEquals("v${AdType.SIGMOB_REWORD}", tracked("sigInfo")[0].getString("extend7"))
    }

    @Test
    fun shownVideoRefillsTheCache() {
        // 1200 fen is an eCPM of 12.0.
        TTAdSdk.standInPriceFen = 1200
        showBidVideo(AdType.TT_REWARD_TEMPLATE)
        // After the video is shown, a new ad of the same type must reach the bid cache.
        await { BiddingCacheService.getInstance().bidDataList.any { it.adType == AdType.TT_REWARD_TEMPLATE } }
    }
}
