/*
 * Loads native ads through NativeAdController from a local AdServer that prices every ad at 150,
 * then checks bid reporting, the close button and compliance text views. ReportStore keeps each
 * reportBidResult call as an argument list, and the tests read the most recent one.
 * ConfigUrls.AD_REQUEST_URL is static, so setUp points it at the server and tearDown clears it
 * again.
 */
package com.vivo.ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ComplianceAgreementView;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.adserver.AdServer;
import com.vivo.mobilead.base.BidInfo;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.ReportStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private AdServer server;
    private final List<NativeResponse> loaded = new ArrayList<>();
    private final List<AdError> errors = new ArrayList<>();
    private final NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> responses) {
            loaded.addAll(responses);
        }

        @Override
        public void onNoAD(AdError adError) {
            errors.add(adError);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.setPrice(150);
        ConfigUrls.AD_REQUEST_URL = server.url("/ad");
    }

    @After
    public void tearDown() throws Exception {
        ConfigUrls.AD_REQUEST_URL = "";
        server.close();
    }

    /**
     * The floor price goes into the request through BidInfo; the first test reads it back from the
     * server's first request.
     */
    private NativeResponse load(int floorPrice) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NativeAdController controller = new NativeAdController(app, new NativeAdParams("native-1"), listener);
        controller.setBidInfo(new BidInfo(floorPrice));
        int before = loaded.size();
        controller.loadAd();
        // Polls up to 100 times at 50 ms, about 5 s, and stops early on a new response or on any
        // error. The main looper is idled each round so callbacks posted to it run.
        for (int i = 0; i < 100 && loaded.size() == before && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each load must add exactly one response; a timeout or an onNoAD fails here.
        assertEquals(before + 1, loaded.size());
        return loaded.get(before);
    }

    /**
     * Gives the argument list of the latest reportBidResult call: index 1 is the win flag, 2 the
     * price, 3 and 4 the two loss numbers, and 5 the winner name.
     */
    private List<Object> lastBidReport() {
        List<List<Object>> reports = ReportStore.get("AdClickReporter.reportBidResult");
        return reports.get(reports.size() - 1);
    }

    @Test
    public void nativeResponsesReportTheirWinAndTheirLossOnce() throws Exception {
        NativeResponse first = load(50);
        assertEquals("50", server.requests().get(0).get("floorPrice"));
        // The server's price of 150 comes back as getPrice, with price level "A".
        assertEquals(150, first.getPrice());
        assertEquals("A", first.getPriceLevel());

        // A win at 120 reports true and 120.
        first.sendWinNotification(120);
        assertEquals(true, lastBidReport().get(1));
        assertEquals(120, lastBidReport().get(2));
        int reports = ReportStore.get("AdClickReporter.reportBidResult").size();
        // A loss sent after the win adds no report, so a response reports its result only once.
        first.sendLossNotification(300, 1, 0, "");
        assertEquals(reports, ReportStore.get("AdClickReporter.reportBidResult").size());

        NativeResponse second = load(0);
        // A loss is reported as false, 300, 1, 2 and "winner" at indexes 1 to 5.
        second.sendLossNotification(300, 1, 2, "winner");
        List<Object> loss = lastBidReport();
        assertEquals(false, loss.get(1));
        assertEquals(300, loss.get(2));
        assertEquals(1, loss.get(3));
        assertEquals(2, loss.get(4));
        assertEquals("winner", loss.get(5));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void theServerTurnsTheCloseButtonOnAndComplianceTextsDrawTheirText() throws Exception {
        BaseNativeResponse response = (BaseNativeResponse) load(0);
        Application app = RuntimeEnvironment.getApplication();
        VivoNativeAdContainer container = new VivoNativeAdContainer(app);
        // With the server's settings, addCloseButton puts an ImageView with a non-empty drawable
        // as the container's first child.
        response.addCloseButton(container, null);
        ImageView close = (ImageView) container.getChildAt(0);
        assertTrue(close.getDrawable().getIntrinsicWidth() > 0);

        ComplianceAgreementView agreement = new ComplianceAgreementView(app);
        agreement.setText("privacy");
        // A measure spec of 0 means UNSPECIFIED with size 0 on both axes, so the measured width
        // comes from the text alone.
        agreement.measure(0, 0);
        assertTrue(agreement.getMeasuredWidth() > 0);
    }

    @Test
    public void secondPriceAboveTheAdPriceIsRefusedToTheListener() throws Exception {
        NativeResponse response = load(0);
        // A second price one above the ad's own price is refused, and the listener's onNoAD
        // receives error code 402136.
        response.sendWinNotification(response.getPrice() + 1);
        assertEquals(402136, errors.get(0).getErrorCode());
    }
}
