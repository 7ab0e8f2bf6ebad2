/*
 * Runs real ad requests through AdRequestTask against local servers, on the test thread. The first
 * test reads a served reward video ad and checks the fields its page uses. The second points the
 * request at a socket that never answers and checks that the task's own short timeout ends the
 * request with one error.
 */
package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.adserver.AdServer;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.base.AdRequestTask;
import com.vivo.mobilead.unified.base.listener.AdRequestListener;
import com.vivo.mobilead.unified.base.rewardview.TouchJudge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

    @Test
    public void rewardVideoAdCarriesWhatItsPageReads() throws Exception {
        final List<AdData> ads = new ArrayList<>();
        // The task runs synchronously, so the ads are collected before the server closes at the
        // end of the try.
        try (AdServer server = new AdServer()) {
            server.setPrice(100);
            // The request URL is a static field. The finally block resets it so no later test
            // reaches a closed server.
            ConfigUrls.AD_REQUEST_URL = server.url("/ad");
            AdRequestTask.create().setAdType(9).setPositionId("pos-1").setPackageName("com.game.app")
                    .setListener(new AdRequestListener() {
                        @Override
                        public void onAdsLoaded(List<AdData> adData, long requestTime) {
                            ads.addAll(adData);
                        }

                        @Override
                        public void onError(AdError adError) {
                        }
                    }).run();
        } finally {
            ConfigUrls.AD_REQUEST_URL = "";
        }
        // Throws if the request failed, because onError records nothing here.
        AdData ad = ads.get(0);
        // the page's clock: reward after 5 s of the 6 s video, close after 2 s
        assertEquals(5, ad.getAdConfig().getRewardTime());
        assertEquals(2, ad.getAdConfig().getSkipTime());
        assertEquals("pos-1", ad.getAdInfo().getPlacementId());
        // a finger that did not move is no slide on a card
        assertFalse(TouchJudge.isSlide(RuntimeEnvironment.getApplication(), ad, 3f, 3f));
        assertTrue(TouchJudge.isSlide(RuntimeEnvironment.getApplication(), ad, 3f, 9f));
        assertTrue(ad.getAdExtra().hasCloseSetting() && ad.getAdExtra().isCloseVisible());
        assertTrue(ad.isAppAd());
        assertTrue(ad.getDeeplink().startsWith("com.game.app://"));
        assertEquals(10f, ad.getActionInfo().getSlideConfig().getDistanceThreshold(), 0f);
        assertTrue(ad.getLandingInfo().getUrl().contains("/landing/"));
        assertEquals(1, ad.getDynamicInfo().getImageUrls().size());
    }

    @Test
    public void aSilentAdServerFailsTheRequestAtItsTimeout() throws Exception {
        final List<AdError> errors = new ArrayList<>();
        long start = System.currentTimeMillis();
        // The socket listens but never accepts. The connection can be opened, but no reply ever
        // comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConfigUrls.AD_REQUEST_URL = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/ad";
            // A 500 ms timeout replaces the executor's default 10 s for both connecting and
            // reading.
            AdRequestTask.create().setAdType(9).setTimeout(500).setListener(new AdRequestListener() {
                @Override
                public void onAdsLoaded(List<AdData> adData, long requestTime) {
                }

                @Override
                public void onError(AdError adError) {
                    errors.add(adError);
                }
            }).run();
        } finally {
            ConfigUrls.AD_REQUEST_URL = "";
        }
        // The read timeout becomes a single NetException, which the task reports once through
        // onError.
        assertEquals(1, errors.size());
        // Well under the 10 s default, which shows that the 500 ms setting was the one applied.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
