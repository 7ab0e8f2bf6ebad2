/*
 * Runs SdkAdLoaderV2's splash, insert, reward video and video-with-insert paths. Each test seeds
 * the singleton caches directly (AdSplashCacheV2, IstImageAdCacheManager, InsertBiddingService,
 * AdCacheManagerV2, BiddingCacheService), then checks which ad reaches the callback and what
 * remains cached. Results land in loaded and failed in arrival order, so assertions index them by
 * call order. Insert and video picks are asserted right after the call because they answer at
 * once, while splash loads are awaited. Exposure is switched on in setUp because the insert path
 * refuses when it is off.
 */
package com.meltezo.adv2.loader.api;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.MeltezoTestSupport.TestInsert;
import com.meltezo.MeltezoTestSupport.TestVideo;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.AdSplashCacheV2;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * M2 splash, M3 insert, M4 reward video, M5 video with insert race and the highest eCPM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkAdLoaderV2Test {

    /**
     * JUnit builds a new instance for each test, so each test gets its own loader and result
     * lists.
     */
    private final SdkAdLoaderV2 loader = new SdkAdLoaderV2();
    private final List<Object> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
        AdSdkV2.instance().setCanExposure(true);
    }

    @After
    public void tearDown() {
        TTAdSdk.standInPriceFen = 0;
    }

    /**
     * Appends results to the shared lists. Tests then read them with get(0), get(1) in the order
     * the loads were made.
     */
    private <T> AdCallBack<T> callBack() {
        return new AdCallBack<T>() {
            @Override
            public void onAdLoad(T data) { loaded.add(data); }

            @Override
            public void onAdFail(String error) { failed.add(error); }
        };
    }

    /**
     * currentId is set equal to id, and ext.posId becomes the posId reported by the delivered ad's
     * config.
     */
    private static AdEntity.AdInfo info(int id, int type, String posId) {
        AdEntity.AdInfo info = new AdEntity.AdInfo();
        info.id = id;
        info.type = type;
        info.currentId = id;
        info.ext = new AdEntity.AdExt();
        info.ext.posId = posId;
        return info;
    }

    @Test
    public void splashFallsBackToTheDefaultIdsOfThePlan() {
        AdEntity plan = new AdEntity();
        plan.posId = 300;
        plan.adIdList = Arrays.asList(info(1, AdType.GDT_SPLASH, "gdtSplash"), info(2, AdType.TT_SPLASH, "ttSplash"));
        plan.defaultAd = new HashMap<>();
        // The default list under "1" names 0 and 2. The asserts expect the TT splash, id 2, to be
        // delivered and flagged as a default ad.
        plan.defaultAd.put("1", new ArrayList<>(Arrays.asList(0, 2)));
        AdSplashCacheV2.getInstance().addAdEntityByPosId("300", plan);
        TTAdSdk.standInPriceFen = 100;
        loader.loadSplash(null, new BaseAdRequestConfig.Builder().setRequestPosId(300).setAdPage("splash").build(), callBack());
        // Waits for either outcome. If the load failed, the get(0) below throws, so a failure
        // still breaks the test.
        await(() -> !loaded.isEmpty() || !failed.isEmpty());
        CAdSplashData splash = (CAdSplashData) loaded.get(0);
        assertEquals("ttSplash", splash.getConfig().getPosId());
        assertTrue(splash.getConfig().isDefaultAd());
    }

    @Test
    public void splashWithoutCachedPlanFetchesAndCachesIt() throws Exception {
        try (MeltezoTestSupport.AdServer server = new MeltezoTestSupport.AdServer()) {
            // The served plan has posId 301 and a single ad of type 1001 with ext posId tt3, so
            // tt3 is the only possible pick.
            server.bodies.put("adPlan", "{\"code\":1,\"result\":{\"posId\":301,\"adIdList\":[{\"id\":3,\"type\":1001,\"currentId\":3,"
                    + "\"ext\":{\"posId\":\"tt3\"}}],\"defaultAd\":{\"3\":[]}}}");
            ApiSdkLoaderAd.getInstance().setHost(server.url());
            TTAdSdk.standInPriceFen = 100;
            loader.loadSplash(null, new BaseAdRequestConfig.Builder().setRequestPosId(301).setAdPage("splash").build(), callBack());
            await(() -> !loaded.isEmpty() || !failed.isEmpty());
            assertEquals("tt3", ((CAdSplashData) loaded.get(0)).getConfig().getPosId());
            // After the fetch, the plan is cached under the string key "301", so later splash
            // loads for 301 need no request.
            assertEquals(301, AdSplashCacheV2.getInstance().getAdEntityByPosId("301").posId);
        }
    }

    @Test
    public void insertTakesTheHigherOfWaterfallAndBidCacheAndKeepsTheOther() {
        // Waterfall at 3.0 against bid at 6.0: the bid is delivered and the waterfall ad stays in
        // its cache for the next call.
        TestInsert waterfall = new TestInsert(AdType.GDT_INSERT, 3.0);
        TestInsert bid = new TestInsert(AdType.GDT_INSERT, 6.0);
        IstImageAdCacheManager.getInstance().readdToCacheListHead(waterfall);
        InsertBiddingService.bidDataList.add(bid);
        loader.loadInsertAd(MeltezoTestSupport.config(AdType.GDT_INSERT, "p", 0), callBack());
        assertSame(bid, loaded.get(0));
        assertTrue(IstImageAdCacheManager.getInstance().getCacheData().contains(waterfall));
        // a waterfall ad kept past its queue cache time is dropped, not shown
        TestInsert stale = new TestInsert(AdType.GDT_INSERT, 9.0) {
            @Override
            public long getCreateTime() {
                return 0;
            }
        };
        stale.getConfig().setQueueCacheTime(60);
        IstImageAdCacheManager.getInstance().readdToCacheListHead(stale);
        loader.loadInsertAd(MeltezoTestSupport.config(AdType.GDT_INSERT, "p", 0), callBack());
        assertSame(waterfall, loaded.get(1));

        // With exposure off, the load fails with the fixed message. It is the first entry in
        // failed because nothing failed before.
        AdSdkV2.instance().setCanExposure(false);
        loader.loadInsertAd(MeltezoTestSupport.config(AdType.GDT_INSERT, "p", 0), callBack());
        assertEquals("请稍后再试", failed.get(0));
    }

    @Test
    public void videoTakesTheHigherOfBidAndWaterfall() {
        TestVideo waterfall = new TestVideo(AdType.GDT_REWARD, 5.0);
        TestVideo bid = new TestVideo(AdType.TT_REWARD_TEMPLATE, 8.0);
        AdCacheManagerV2.getInstance().readdToCacheListHead(waterfall);
        BiddingCacheService.getInstance().bidDataList.add(bid);
        // The loader's max eCPM spans both caches: 8.0 from the bid list beats 5.0 from the
        // waterfall.
        assertEquals(8.0, loader.getMaxECpm(), 1e-9);
        loader.loadVideo(MeltezoTestSupport.config(1015, "p", 0), callBack());
        assertSame(bid, loaded.get(0));
        // The bid path marks its pick with bid model 1.
        assertEquals(1, bid.getBidModel());
        // The losing waterfall ad is still the top of its cache after the bid ad is taken.
        assertSame(waterfall, AdCacheManagerV2.getInstance().getMaxEcpmDa(null));

        // The waterfall ad wins now: it is delivered as waterfall, the bid ad stays cached.
        TestVideo richWaterfall = new TestVideo(AdType.GDT_REWARD, 9.0);
        TestVideo bid2 = new TestVideo(AdType.TT_REWARD_TEMPLATE, 8.0);
        // The 5.0 ad is still cached, but 9.0 is now the waterfall maximum and beats the 8.0 bid.
        // The pick gets bid model 10, and bid2 stays in the bid list.
        AdCacheManagerV2.getInstance().readdToCacheListHead(richWaterfall);
        BiddingCacheService.getInstance().bidDataList.add(bid2);
        loader.loadVideo(MeltezoTestSupport.config(1015, "p", 0), callBack());
        assertSame(richWaterfall, loaded.get(1));
        assertEquals(10, richWaterfall.getBidModel());
        assertTrue(BiddingCacheService.getInstance().bidDataList.contains(bid2));
    }

    @Test
    public void videoWithInsertDeliversTheHigherAndPutsTheOtherBack() {
        // At 100 the test expects the video and the insert to race on this call.
        AdConfigData.getInstance().getConfig().percentVideoWithInsert = 100;
        TestVideo video = new TestVideo(AdType.GDT_REWARD, 5.0);
        // The insert at 10.0 beats the video at 5.0. Only the insert callback hears a result, and
        // the video goes back to the top of its cache.
        TestInsert insert = new TestInsert(AdType.GDT_INSERT, 10.0);
        AdCacheManagerV2.getInstance().readdToCacheListHead(video);
        InsertBiddingService.bidDataList.add(insert);
        List<CAdData> inserts = new ArrayList<>();
        List<CAdVideoData> videos = new ArrayList<>();
        loader.loadVideoWithInsertAd(MeltezoTestSupport.config(AdType.GDT_INSERT, "i", 0), new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData data) { inserts.add(data); }

            @Override
            public void onAdFail(String error) { }
        }, MeltezoTestSupport.config(1015, "v", 0), new AdCallBack<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData data) { videos.add(data); }

            @Override
            public void onAdFail(String error) { }
        });
        // Waits for either callback, then checks that only the insert one fired.
        await(() -> !inserts.isEmpty() || !videos.isEmpty());
        assertSame(insert, inserts.get(0));
        assertTrue(videos.isEmpty());
        assertSame(video, AdCacheManagerV2.getInstance().getMaxEcpmDa(null));
    }
}
