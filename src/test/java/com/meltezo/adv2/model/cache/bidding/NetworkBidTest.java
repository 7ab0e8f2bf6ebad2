/*
 * Sends one reward-video bid request per network through BiddingServiceDispatcher and checks that
 * the price each network's SDK class reports becomes the ad's original eCPM. Every fen price is
 * divided by 100, while ATRewardVideoAd.standInEcpm is taken as is. After each load, setRealPrice
 * is called on the ad, and those calls reach analytics as showSetRealPrice events. The OPPO test
 * also checks the win and loss notices on the OPPO ad. tearDown zeroes all six price fields, which
 * are static.
 */
package com.meltezo.adv2.model.cache.bidding;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * M8 per-network bid requests, real price, win and loss (through the dispatcher).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkBidTest {

    private final List<CAdVideoData> loaded = new ArrayList<>();
    private final AdCallBack<CAdVideoData> callBack = new AdCallBack<CAdVideoData>() {
        @Override
        public void onAdLoad(CAdVideoData data) { loaded.add(data); }

        // Any network failing to load breaks the test instead of leaving await to time out.
        @Override
        public void onAdFail(String error) { throw new AssertionError(error); }
    };

    @Before
    public void setUp() {
        MeltezoTestSupport.setUp();
    }

    @After
    public void tearDown() {
        TTAdSdk.standInPriceFen = 0;
        RewardVideoAd.standInPriceFen = 0;
        ATRewardVideoAd.standInEcpm = 0;
        ITanxRewardExpressAd.standInPriceFen = 0;
        KsRewardVideoAd.standInPriceFen = 0;
        WindRewardVideoAd.standInPriceFen = 0;
    }

    /**
     * Every position uses adId 9 and posId "p" plus the ad type, for example "p1015".
     */
    private static BidConfigObj pos(String posId, int adType) {
        BidConfigObj obj = new BidConfigObj();
        obj.setPosId(posId);
        obj.setAdId(9);
        obj.setAdType(adType);
        return obj;
    }

    /**
     * Clears the earlier result so the await sees only this request's ad. It then sets the real
     * price before returning the ad.
     */
    private CAdVideoData request(int adType) {
        loaded.clear();
        BiddingServiceDispatcher.getInstance().sendVideoReward(false, adType, pos("p" + adType, adType), 0, null, callBack);
        await(() -> !loaded.isEmpty());
        CAdVideoData data = loaded.get(0);
        BiddingServiceDispatcher.getInstance().setRealPrice(data);
        return data;
    }

    @Test
    public void eachNetworkLoadsAndItsBidPriceBecomesTheEcpm() {
        // Expected eCPMs: 1234 → 12.34, 2500 → 25.0, 450 → 4.5, 666 → 6.66 and 777 → 7.77; 3.21 is
        // used unchanged.
        TTAdSdk.standInPriceFen = 1234;
        RewardVideoAd.standInPriceFen = 2500;
        ATRewardVideoAd.standInEcpm = 3.21;
        ITanxRewardExpressAd.standInPriceFen = 450;
        KsRewardVideoAd.standInPriceFen = 666;
        WindRewardVideoAd.standInPriceFen = 777;
        CAdVideoData tt = request(1015);
        assertTrue(tt.getAdEntity() instanceof TTRewardVideoAd);
        assertEquals(12.34, tt.getConfig().getOriginalEcpm(), 1e-9);
        // A TT ad that came through bidding reports the ad page "ttbidding".
        assertEquals("ttbidding", tt.getConfig().getAdPage());
        assertEquals(25.0, request(AdType.OPPO_REWORD).getConfig().getOriginalEcpm(), 1e-9);
        assertEquals(3.21, request(AdType.TAKU_REWARD).getConfig().getOriginalEcpm(), 1e-9);
        assertEquals(4.5, request(AdType.TANX_REWARD).getConfig().getOriginalEcpm(), 1e-9);
        assertEquals(6.66, request(AdType.KS_REWARD).getConfig().getOriginalEcpm(), 1e-9);
        assertEquals(7.77, request(AdType.SIGMOB_REWORD).getConfig().getOriginalEcpm(), 1e-9);
        // The real-price hits reach the analytics client.
        await(() -> MeltezoTestSupport.trackedEvents().stream().filter(e -> e.name.equals("showSetRealPrice")).count() >= 3);
    }

    @Test
    public void oppoHearsItsWinAndItsLossWithTheWinnerPrice() {
        RewardVideoAd.standInPriceFen = 2500;
        CAdVideoData oppo = request(AdType.OPPO_REWORD);
        com.meltezo.adv2.model.cache.bidding.oppo.OppoBidReqService.opWin(oppo);
        // The win notice passes the OPPO ad its own price in fen, 2500.
        assertEquals(2500, ((RewardVideoAd) oppo.getAdEntity()).rankWin);
        // A 30.0 winner becomes a loss price of 3000 fen. The loss notice gives reason 1 and, for
        // a 1015 winner, a description ending in "|csj".
        CAdVideoData winner = new MeltezoTestSupport.TestVideo(1015, 30.0);
        com.meltezo.adv2.model.cache.bidding.oppo.OppoBidReqService.opLost(oppo, winner, false, "");
        RewardVideoAd ad = (RewardVideoAd) oppo.getAdEntity();
        assertEquals(1, ad.lossReason);
        assertEquals(3000, ad.lossPrice);
        assertTrue(ad.lossDesc.endsWith("|csj"));
    }
}
