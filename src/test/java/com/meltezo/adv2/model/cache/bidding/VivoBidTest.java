/*
 * Runs vivo (1095) reward-video bidding against TT in BiddingCacheService. An AdServer answers
 * vivo ad requests at a price the test sets and records their parameters. A PluginUpdateServer
 * collects the reports the vivo plugin posts, and ConfigUrls and PluginInterfaceImpl are pointed
 * at the two servers before vivo starts with media id "vm-1". bidRound runs an init round over the
 * two configured positions and then lets getMaxEcpmVideo pick. awaitBidReport polls the collected
 * reports for a reportBidResult with the given win flag (v1) and price (v2).
 */
package com.meltezo.adv2.model.cache.bidding;

import static com.meltezo.MeltezoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galbetec.PluginHostReset;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.model.video.CAdVideoVivoReward;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.log.AdSession;
import com.meltezo.base.sdk.util.GsonUtils;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.adinterface.PluginInterfaceImpl;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.plugin.PluginUpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * M8 for vivo (1095): the ad SDK's reward video bids in the loader's video bidding against another
 * network, and hears its win or loss.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoBidTest {

    private final BiddingCacheService service = BiddingCacheService.getInstance();
    private final List<CAdVideoData> loaded = new ArrayList<>();
    private final AdCallBack<CAdVideoData> callBack = new AdCallBack<CAdVideoData>() {
        @Override
        public void onAdLoad(CAdVideoData data) { loaded.add(data); }

        @Override
        public void onAdFail(String error) { }
    };
    private AdServer adServer;
    private PluginUpdateServer reportServer;

    @Before
    public void setUp() throws Exception {
        Application app = MeltezoTestSupport.setUp();
        // Resets the plugin host before vivo is started again for this test.
        PluginHostReset.reset();
        adServer = new AdServer();
        ConfigUrls.AD_REQUEST_URL = adServer.url("/ad");
        reportServer = new PluginUpdateServer(1, "1", 1, new byte[0], 0).start();
        PluginInterfaceImpl.reportUrl = reportServer.url("/report");
        AdSdkV2.instance().initVivo(app, "vm-1");
        // vivo starts asynchronously; the media id shows that start-up has finished.
        await(() -> "vm-1".equals(VivoAdHelper.from().getMediaId()));
    }

    @After
    public void tearDown() throws Exception {
        TTAdSdk.standInPriceFen = 0;
        // Clears the URLs so later tests do not post to the servers closed below.
        ConfigUrls.AD_REQUEST_URL = "";
        PluginInterfaceImpl.reportUrl = "";
        adServer.close();
        reportServer.stop();
    }

    /**
     * Clears the earlier result, then waits for two bid entries, one per configured position,
     * before asking for the pick.
     */
    private CAdVideoData bidRound() {
        loaded.clear();
        service.clearBiddMp();
        service.toGetGdtCache(CacheEventType.init, false, null);
        await(() -> service.bidDataList.size() == 2);
        service.getMaxEcpmVideo("page", new AdSession("t"), callBack);
        return loaded.get(0);
    }

    private void awaitBidReport(String isWin, String price) {
        // Matches on event name, win flag and price together, so a report from the other round
        // cannot satisfy the check.
        await(() -> reportServer.received().stream().anyMatch(r -> "AdClickReporter.reportBidResult".equals(r.get("event"))
                && isWin.equals(r.get("v1")) && price.equals(r.get("v2"))));
    }

    @Test
    public void dearerOfVivoAndAnotherNetworkIsChosenAndTheNoticesReachTheAds() throws Exception {
        // startEcpm 2 is sent as floorPrice "200", the eCPM in fen.
        BidConfigObj vivo = GsonUtils.toModel("{\"posId\":\"vv\",\"adId\":5,\"adType\":1095,\"startEcpm\":2}", BidConfigObj.class);
        BidConfigObj tt = GsonUtils.toModel("{\"posId\":\"tt\",\"adId\":6,\"adType\":1015}", BidConfigObj.class);
        AdConfigData.getInstance().getConfig().gdtBidPos = Arrays.asList(vivo, tt);
        // reqFre 0 lets the second round request both positions again immediately.
        AdConfigData.getInstance().getConfig().reqFre = 0;
        TTAdSdk.standInPriceFen = 500;

        // 900 fen is a 9.0 eCPM, which beats TT's 5.0, so the vivo ad wins and is told it won at
        // 900.
        adServer.setPrice(900);
        CAdVideoData winner = bidRound();
        assertTrue(winner instanceof CAdVideoVivoReward);
        assertEquals(9.0, winner.getConfig().getOriginalEcpm(), 1e-9);
        // The start eCPM is the floor price sent (fen); the vivo ad hears its win at its price.
        Map<String, String> request = adServer.requests().get(0);
        assertEquals("200", request.get("floorPrice"));
        assertEquals("vv", request.get("positionId"));
        awaitBidReport("true", "900");

        // Cheaper now: the other network wins, and the vivo ad hears of its loss when it leaves
        // the cache (its queue time passed).
        adServer.setPrice(300);
        vivo.setQueueCacheTime(3);
        winner = bidRound();
        assertEquals(AdType.TT_REWARD_TEMPLATE, winner.getAdType());
        assertEquals(500.0, ((TTRewardVideoAd) winner.getAdEntity()).winPrice, 1e-9);
        // 3100 ms runs just past the 3-second queue time set above, so the vivo ad has expired.
        Thread.sleep(3100);
        // The pick drops the expired vivo ad from the cache, and that is when its loss report with
        // price "0" is sent.
        service.getMaxEcpmVideo("page", new AdSession("t"), callBack);
        awaitBidReport("false", "0");
    }
}
