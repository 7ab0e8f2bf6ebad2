/*
 * End-to-end Robolectric tests of BaseAdLoader against a local AdServer. Each test points the ad
 * request URL at that server, initialises VivoAdHelper with media id media-1, loads through a
 * Loader subclass and waits on its latch. Results are checked three ways: what the Loader's hooks
 * captured, the query parameters the server recorded, and the calls that ReportStore logged under
 * names such as ReportUtil.reportLoadFailed. Static URLs changed for a test are reset afterwards,
 * so later tests do not send requests to a closed server.
 */
package com.vivo.mobilead.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.adinterface.PluginInterfaceImpl;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.plugin.PluginUpdateServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ReportStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdLoadPipelineTest {
    private AdServer server;
    private Application app;

    /** A native ad loader: its view-building hook and error hook record what they are given. */
    static class Loader extends BaseAdLoader {
        /**
         * Whichever hook fires counts this down: setListener on success or onError on failure. One
         * await therefore covers both outcomes.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * These fields are volatile because the hooks may run on another thread, while the test
         * thread reads the fields after await returns.
         */
        volatile AdData ad;
        volatile AdError error;
        volatile boolean bidInvalid;

        Loader(Context context, AdParams params) {
            super(context, params);
        }

        @Override
        protected int getAdType() {
            return 4;
        }

        @Override
        protected String getReportSource() {
            return "4";
        }

        @Override
        protected void onBidInvalid() {
            // This flag is only ever set, never cleared, so a test can read it after the win
            // notice that should trigger it.
            bidInvalid = true;
        }

        @Override
        protected void setListener(AdData adData) {
            ad = adData;
            done.countDown();
        }

        @Override
        public void onError(AdError adError) {
            // Calling super first keeps the base-class error handling running before the latch
            // releases the test thread.
            super.onError(adError);
            error = adError;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AdServer();
        // This must be set before any load, so that the loader's request goes to the local
        // server's /ad path.
        ConfigUrls.AD_REQUEST_URL = server.url("/ad");
        // Initialisation supplies the media id that the server later records as mediaId.
        VivoAdHelper.from().applicationInit(app, new VAdConfig("media-1"), null);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that no later test sends requests to the server closed on the next line.
        ConfigUrls.AD_REQUEST_URL = "";
        server.close();
    }

    private Loader load(String positionId) throws InterruptedException {
        Loader loader = new Loader(app, new AdParams(positionId));
        // loadAd5(1) starts the load asynchronously. The test thread then blocks on the latch for
        // up to ten seconds.
        loader.loadAd5(1);
        assertTrue(loader.done.await(10, TimeUnit.SECONDS));
        // Runs any work the load posted to the main looper before the caller starts asserting.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void adIsRequestedParsedItsMaterialsLoadedAndHandedToTheView() throws Exception {
        // With a price set, the server answers with an ad. The no-ad test sets no price and gets
        // the no-ad answer.
        server.setPrice(100);
        Loader loader = load("slot-7");

        assertNull(loader.error);
        AdData ad = loader.ad;
        assertNotNull(ad);
        Map<String, String> request = server.requests().get(0);
        assertEquals("slot-7", request.get("positionId"));
        assertEquals("media-1", request.get("mediaId"));
        // The loader's request id must make the round trip: it is sent in the query and then
        // stored on the parsed ad.
        assertEquals(request.get("requestId"), ad.getRequestId());
        assertEquals("slot-7", ad.getPositionId());
        String material = ad.getMaterials().getMaterialList().get(0);
        // The first material URL must already be in the cache by the time the load has completed,
        // not just requested.
        assertTrue(MaterialCache.getInstance().isCached(material));
        List<List<Object>> results = ReportStore.get("ReportUtil.reportMaterialResult");
        List<Object> last = results.get(results.size() - 1);
        assertEquals(ad, last.get(1));
        // In the latest material-result report, argument 1 is the ad itself and the last argument
        // is 1 for this successful load.
        assertEquals(1, last.get(last.size() - 1));
    }

    @Test
    public void noAdFromTheServerReachesTheErrorHookAsNoAdAndIsReported() throws Exception {
        Loader loader = load("slot-8");

        assertNull(loader.ad);
        assertEquals(40218, loader.error.getErrorCode());
        // the server's code 4014 (no ad for the slot) is the error's sub-code 4
        assertEquals(4, loader.error.getSubCode());
        assertEquals("subCode-4-没有对应的广告", loader.error.getSubMsg());
        List<List<Object>> failed = ReportStore.get("ReportUtil.reportLoadFailed");
        // The first argument of the latest load-failed report must equal the error the hook
        // received.
        assertEquals(loader.error, failed.get(failed.size() - 1).get(0));
    }

    @Test
    public void secondPriceWinIsCheckedAgainstTheAdPrice() throws Exception {
        server.setPrice(100);
        Loader loader = load("slot-9");
        int adPrice = loader.ad.getPrice();
        // The loader exposes the same price as the parsed ad, and that price is the value used for
        // bidding.
        assertEquals(adPrice, loader.getPrice());

        // A second price above the ad's own price is invalid and must trigger onBidInvalid.
        loader.sendWinNotification(adPrice + 1);
        assertTrue(loader.bidInvalid);

        // A second price 10 below the ad price is accepted and reported as a win at that price;
        // for example, an ad price of 100 gives a report carrying 90.
        loader.sendWinNotification(adPrice - 10);
        List<List<Object>> bids = ReportStore.get("AdClickReporter.reportBidResult");
        List<Object> win = bids.get(bids.size() - 1);
        assertEquals(loader.ad, win.get(0));
        assertEquals(true, win.get(1));
        assertEquals(adPrice - 10, win.get(2));

        // the ad is billed: a later loss notice sends nothing more
        loader.sendLossNotification(500, 1, 0, "A");
        assertEquals(bids.size(), ReportStore.get("AdClickReporter.reportBidResult").size());
        assertFalse(loader.getPriceLevel().isEmpty());
    }

    @Test
    public void theCallersFloorPriceIsSentAndTheLoadIsReportedToTheReportEndpoint() throws Exception {
        // The report server is started before reportUrl points to it, so no report is sent to a
        // port that is not yet listening.
        PluginUpdateServer reports = new PluginUpdateServer(1, "1", 1, new byte[0], 0).start();
        PluginInterfaceImpl.reportUrl = reports.url("/report");
        try {
            server.setPrice(200);
            Loader loader = new Loader(app, new AdParams("slot-10").setFloorPrice(150));
            loader.loadAd5(1);
            assertTrue(loader.done.await(10, TimeUnit.SECONDS));
            // The value from setFloorPrice(150) reaches the request as the string query parameter
            // floorPrice.
            assertEquals("150", server.requests().get(0).get("floorPrice"));
            String adId = loader.ad.getAdId();
            // Reports are sent asynchronously, so the test polls every 20 ms, for up to 30
            // seconds, until a load-result report names this ad as a success.
            long end = System.currentTimeMillis() + 30000;
            while (reports.received().stream().noneMatch(r -> "ReportUtil.reportLoadResult".equals(r.get("event"))
                    && r.get("v0").contains("success=true,adId=" + adId))) {
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } finally {
            // The reset happens in finally, so a failed assertion still restores the static URL
            // and stops the report server.
            PluginInterfaceImpl.reportUrl = "";
            reports.stop();
        }
    }
}
