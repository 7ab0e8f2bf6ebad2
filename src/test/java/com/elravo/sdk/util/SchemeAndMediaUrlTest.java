package com.elravo.sdk.util;

import static com.elravo.ElravoTestSupport.adn;
import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.elravo.api.scheme.SchemeCallInfo;
import com.elravo.api.scheme.SchemeCallback;
import com.elravo.api.scheme.SchemeInvokeResult;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.standin.LoopbackServer;
import com.elravo.standin.StandInAdnAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeAndMediaUrlTest {
    /**
     * Registers the activity only if it isn't there yet and then adds a VIEW filter with the
     * DEFAULT category for the scheme, which lets implicit intents for that scheme resolve.
     */
    private static void installHandler(String scheme) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName market = new ComponentName("com.store.app", "com.store.app.Open");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, filter);
    }

    @Test
    public void schemeListOpensTheFirstResolvableItem() throws Exception {
        engine("sch", null);
        installHandler("storeapp");
        final List<String> reports = new ArrayList<>();
        // The list holds an empty uri, a scheme that nothing handles and the resolvable storeapp
        // uri; preHandleScheme returns 0 for each, so none of them is stopped before processing.
        SchemeCallInfo opened = new SchemeCallInfo(40, "storeapp://details?id=x");
        SchemeInvokeResult result = AdSchemeProxy.adSchemeProcess(Arrays.asList(new SchemeCallInfo(10, ""),
                new SchemeCallInfo(20, "nothing://here"), opened), new HashMap<String, String>(), new SchemeCallback() {
            @Override
            public int preHandleScheme(int type, String uri) {
                return 0;
            }

            @Override
            public void onProcess(int type, String uri, int resultCode) {
                reports.add(type + ":" + resultCode);
            }
        });

        assertEquals(0, result.resultCode);
        assertSame(opened, result.item);
        // Each item is reported as "type:code": the first two fail with 2 and the third opens with
        // 0, and the result holds that same SchemeCallInfo object.
        assertEquals(Arrays.asList("10:2", "20:2", "40:0"), reports);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("storeapp://details?id=x"), started.getData());
    }

    @Test
    public void adnLaunchIsStartedAndReportedWithTheAdsFacts() throws Exception {
        SlotContext slot = slot(engine("sch2", null), "sch2");
        installHandler("qm");
        try (LoopbackServer server = new LoopbackServer()) {
            server.answer("/ad", "{\"asset_id\":\"qm_ad\",\"price\":3}");
            // The adapter for adn 27, placement qp, loads an ad whose asset_id is qm_ad and is
            // registered with AdapterManager so the launch report can read its facts.
            StandInAdnAdapter adapter = new StandInAdnAdapter(slot, adn(27, "qp", 0), server.url(""));
            adapter.load();
            AdapterManager.setAdapter(27, adapter);
            StatsReporter.drain();

            // The launch is reported as event scheme_100 with result 0, the loaded ad's asset_id
            // as creative_id, its placement and pred_result "1", and the intent is still started.
            AdSchemeProxy.__start_activity_AdnQumeng(RuntimeEnvironment.getApplication(),
                    new Intent(Intent.ACTION_VIEW, Uri.parse("qm://open")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            Map<String, String> event = StatsReporter.drain().get(0);
            assertEquals("scheme_100", event.get("ev"));
            assertEquals("0", event.get("result"));
            assertEquals("qm_ad", event.get("creative_id"));
            assertEquals("qp", event.get("placement_id"));
            assertEquals("1", event.get("pred_result"));
            assertEquals("qm://open", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

            QumengMediaURL media = QumengMediaURL.getInstance();
            // Collection is tied to this adapter from handleShowAd until clear.
            media.handleShowAd(adapter);
            media.collectUrl("https://cdn.invalid/a.mp4");
            media.collectUrl("https://cdn.invalid/a.mp4");
            media.collectUrl("https://cdn.invalid/b.jpg");
            media.clear(adapter);
            media.collectUrl("https://cdn.invalid/c.jpg");
            // Only two urls reach the adapter's extra JSON, with b.jpg second: the repeated a.mp4
            // counts once, and c.jpg, collected after clear, is left out.
            JSONArray urls = adapter.getAdData().getExtraJson().getJSONArray("urls");
            assertEquals(2, urls.length());
            assertEquals("https://cdn.invalid/b.jpg", urls.getString(1));
            // AdapterManager is reached through static calls, so adn 27 is unregistered here to
            // keep this adapter out of later tests in the same process.
            AdapterManager.setAdapter(27, null);
        }
    }
}
