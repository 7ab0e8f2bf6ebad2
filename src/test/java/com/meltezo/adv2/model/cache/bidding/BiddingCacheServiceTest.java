/*
 * Checks BiddingCacheService. toGetGdtCache reads the bid positions from AdConfigData's gdtBidPos,
 * requests each network and fills bidDataList with the ads that answer. getMaxEcpmVideo picks
 * between that list and AdCacheManagerV2's waterfall cache. Both services are singletons shared by
 * every test, and the network price fields are static, so tearDown zeroes the two that the tests
 * set.
 */
package com.meltezo.adv2.model.cache.bidding;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.MeltezoTestSupport.TestVideo;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.log.AdSession;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * M6 video bidding cache: fill, request frequency, answers to the caller, expiry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiddingCacheServiceTest {

    private final BiddingCacheService service = BiddingCacheService.getInstance();
    private final List<CAdVideoData> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();
    private final AdCallBack<CAdVideoData> callBack = new AdCallBack<CAdVideoData>() {
        @Override
        public void onAdLoad(CAdVideoData data) { loaded.add(data); }

        @Override
        public void onAdFail(String error) { failed.add(error); }
    };

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
    }

    @After
    public void tearDown() {
        TTAdSdk.standInPriceFen = 0;
        RewardVideoAD.standInPriceFen = 0;
    }

    /**
     * Builds the position from JSON so lowReq is set, then sets the rest through setters. Using
     * hashCode as adId gives each distinct posId its own ad id.
     */
    private static BidConfigObj pos(String posId, int adType, int lowReq) {
        BidConfigObj obj = com.meltezo.base.sdk.util.GsonUtils.toModel("{\"lowReq\":" + lowReq + "}", BidConfigObj.class);
        obj.setPosId(posId);
        obj.setAdId(posId.hashCode());
        obj.setAdType(adType);
        return obj;
    }

    @Test
    public void backgroundRoundCachesEachNetworkAtItsBidPriceOncePerInterval() {
        AdConfigData.getInstance().getConfig().gdtBidPos = Arrays.asList(pos("tt", 1015, 0), pos("gdt", AdType.GDT_REARD_BID, 0));
        // Prices in fen: 500 and 700 become eCPMs 5.0 and 7.0.
        TTAdSdk.standInPriceFen = 500;
        RewardVideoAD.standInPriceFen = 700;
        service.toGetGdtCache(CacheEventType.init, false, null);
        // Both networks answer on other threads, so the test waits for two entries.
        await(() -> service.bidDataList.size() == 2);
        assertEquals(7.0, service.getMaxEcpm(), 1e-9);
        // Sorted because the two answers can arrive in either order.
        assertEquals(Arrays.asList(5.0, 7.0), sorted(service.getBidCoefEcpmList()));
        // Within reqFre seconds the same positions are not asked again.
        service.toGetGdtCache(CacheEventType.init, false, null);
        MeltezoTestSupport.await(() -> true);
        // Still two entries: the second call added nothing within the request interval.
        assertEquals(2, service.bidDataList.size());
    }

    private static List<Double> sorted(List<Double> list) {
        List<Double> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    @Test
    public void callerHearsOneFailureWhenEverySentRequestFails() {
        // Only the lowReq 1 positions are sent in a requestBid round, as the next test shows with
        // lowReq 0 alone. With no prices set, both sent requests fail.
        AdConfigData.getInstance().getConfig().gdtBidPos = Arrays.asList(pos("tt", 1015, 1), pos("taku", AdType.TAKU_REWARD, 1), pos("low", 1015, 0));
        service.toGetGdtCache(CacheEventType.requestBid, false, new AdSession("t"), callBack);
        await(() -> !failed.isEmpty());
        MeltezoTestSupport.await(() -> true);
        // Exactly one failure reaches the caller, not one per failed request.
        assertEquals(1, failed.size());
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void callerHearsAFailureWhenNoPositionMayBeRequested() {
        AdConfigData.getInstance().getConfig().gdtBidPos = Arrays.asList(pos("low", 1015, 0));
        service.toGetGdtCache(CacheEventType.requestBid, false, new AdSession("t"), callBack);
        // No await: when nothing may be sent, the failure is reported during the call itself.
        assertEquals(1, failed.size());
    }

    @Test
    public void waterfallCacheFillsEachConfiguredAdAtItsConfiguredEcpm() {
        // The TT price of 999 differs from the configured 4.5, which shows the waterfall uses the
        // configured eCPM and not the SDK price.
        TTAdSdk.standInPriceFen = 999;
        // One entry, keyed "a", for ad 31 of type 1015 on posId wf at eCPM 4.5, with num 2 copies
        // to cache.
        com.google.gson.JsonObject config = com.google.gson.JsonParser.parseString(
                "{\"a\":{\"adId\":31,\"type\":1015,\"posId\":\"wf\",\"ecpm\":4.5,\"num\":2}}").getAsJsonObject();
        AdCacheManagerV2.getInstance().setCacheConfig(config, false);
        // Both copies are filed under adId 31 in the video cache map.
        await(() -> AdCacheManagerV2.getInstance().getVideoCacheMapList().get(31).size() == 2);
        assertEquals(4.5, AdCacheManagerV2.getInstance().getMaxEcpm(), 1e-9);
        // Waterfall picks carry bid model 10.
        assertEquals(10, AdCacheManagerV2.getInstance().getMaxEcpmDa(null).getBidModel());
    }

    @Test
    public void unshowableBidAdsAreDroppedBeforeThePick() {
        // At 20.0 this ad would win on price, but with valid false it is removed from the bid list
        // and the 3.0 waterfall ad is delivered.
        TestVideo stale = new TestVideo(1015, 20.0);
        stale.valid = false;
        service.bidDataList.add(stale);
        TestVideo waterfall = new TestVideo(AdType.GDT_REWARD, 3.0);
        AdCacheManagerV2.getInstance().readdToCacheListHead(waterfall);
        service.getMaxEcpmVideo("page", new AdSession("t"), callBack);
        assertEquals(waterfall, loaded.get(0));
        assertFalse(service.bidDataList.contains(stale));
    }
}
