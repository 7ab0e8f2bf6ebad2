/*
 * Covers how mediation config is stored, read back, migrated and fetched. Building an engine with
 * a config persists it, so a fresh AdContext for the same application reads it back, first as
 * NoahConfigModel and, after migrateOldConfig has written its flag file, as NoahConfigModel2.
 * Fetch tests point the main and backup config URLs at a loopback server and run
 * MediationConfigFetcher, waiting on a latch for its callback. The last test checks that a busy
 * answer throttles the next fetch without any request being sent.
 */
package com.elravo.sdk.service;

import static com.elravo.ElravoTestSupport.engine;
import static com.elravo.ElravoTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.elravo.api.GlobalConfig;
import com.elravo.sdk.business.config.server.MediationConfigFetcher;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.standin.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoresTest {
    /**
     * The values are strings on purpose: ad_type "4", fetch_ad_timeout "7000" and adn 3's config
     * entry k "9" must come back as numbers through the typed getters.
     */
    private static final String CONFIG = "{\"api_ver\":\"3.1\",\"dmp_data\":\"d1\",\"global_config\":{\"expire\":\"600000\"},"
            + "\"slot_configs\":[{\"slot_key\":\"s1\",\"ad_type\":\"4\",\"sdk_configs\":{\"fetch_ad_timeout\":\"7000\"},"
            + "\"adn_config\":[{\"adn_id\":3,\"config\":{\"k\":\"9\"}}]}]}";

    /**
     * Returns the data as a string, or null, followed by the failure message; the fetcher always
     * runs for slot s1, and the test fails if no callback arrives within 10 seconds.
     */
    private static String[] fetch(AdContext engine) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String[]> out = new AtomicReference<>();
        new MediationConfigFetcher(slot(engine, "s1"), engine, new MediationConfigFetcher.Callback() {
            @Override
            public void onResult(JSONObject data, String failure) {
                out.set(new String[]{data == null ? null : data.toString(), failure});
                done.countDown();
            }
        }).fetch();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out.get();
    }

    @Test
    public void configIsStoredReadBackAndMigrated() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        engine("s1", CONFIG);
        // A new AdContext with a default GlobalConfig sees the config that engine("s1", CONFIG)
        // just stored.
        AdContext reread = new AdContext(app, new GlobalConfig());
        assertTrue(reread.getConfigs() instanceof NoahConfigModel);
        assertEquals(4, reread.getConfigs().getAdType("s1"));
        assertEquals(7000L, reread.getConfigs().getLongConfig("s1", "fetch_ad_timeout", 1));
        // getIntByPath looks up key k under adn 3 for slot s1 and turns "9" into 9; 0 is the
        // fallback.
        assertEquals(9, reread.getConfigs().getIntByPath("s1", 3, "k", 0));
        assertFalse(reread.getConfigs().isSlotExpired("s1"));
        assertFalse(((NoahConfigModel) reread.getConfigs()).isConfigExpired());

        // Migration finishes in the background, so the test polls for the flag file for up to 100
        // × 50 ms = 5 seconds; if the flag never shows, the cast below fails instead.
        NoahConfigModel2.migrateOldConfig(app);
        File flag = new File(NoahConfigModel2.getFlagPath(app));
        for (int i = 0; i < 100 && !flag.exists(); i++) {
            Thread.sleep(50);
        }
        AdContext migrated = new AdContext(app, new GlobalConfig());
        // Engines created after migration get a NoahConfigModel2 holding the same values, plus
        // api_ver and dmp_data.
        NoahConfigModel2 model = (NoahConfigModel2) migrated.getConfigs();
        assertEquals(4, model.getAdType("s1"));
        assertEquals(7000L, model.getLongConfig("s1", "fetch_ad_timeout", 1));
        assertEquals(9, model.getIntByPath("s1", 3, "k", 0));
        assertEquals("3.1", model.getApiVersion());
        assertEquals("d1", model.dmpData);
        assertFalse(model.isSlotExpired("s1"));
        // An update with an empty object leaves the stored global config in place, as a newly
        // built engine still reads expire "600000"; an update that carries extended_resources
        // persists that string.
        model.updateConfigs("s1", new JSONObject());
        assertEquals("600000", ((NoahConfigModel2) new AdContext(app, new GlobalConfig()).getConfigs()).globalConfig.optString("expire"));
        model.updateConfigs("s1", new JSONObject().put("extended_resources", "[]"));
        assertEquals("[]", ((NoahConfigModel2) new AdContext(app, new GlobalConfig()).getConfigs()).extendedResources);
    }

    @Test
    public void fetchStoresServerConfigAndFallsBackToBackupUrl() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // The main URL fails with status 500 and an empty body, while the backup answers code
            // 0 with a slot config that sets ad_type 2.
            server.answer("/main", 500, new byte[0]);
            server.answer("/bk", "{\"code\":0,\"data\":{\"slot_configs\":[{\"slot_key\":\"s1\",\"ad_type\":\"2\"}]}}");
            AdContext engine = engine("s1", new JSONObject().put("global_config", new JSONObject()
                    .put("config_url", server.url("/main")).put("config_url_bk", server.url("/bk"))).toString());
            // Throws away stat events left over from setup, so that the drain after the fetch
            // starts with the fetch's own events.
            StatsReporter.drain();

            String[] result = fetch(engine);

            // The fallback succeeds: no failure, ad_type now 2, two requests in total, the second
            // carrying the slot key in its body, and the first drained stat event reports result
            // "false".
            assertNull(result[1]);
            assertEquals(2, engine.getConfigs().getAdType("s1"));
            assertEquals(2, server.received().size());
            assertTrue(server.received().get(1).contains("\"slot_key\":\"s1\""));
            assertEquals("false", StatsReporter.drain().get(0).get("result"));
        }
    }

    @Test
    public void depeakAnswerThrottlesLaterFetches() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // Both URLs answer code 1 with message "busy", which is handed back as the failure.
            server.answer("/main", "{\"code\":1,\"msg\":\"busy\"}");
            server.answer("/bk", "{\"code\":1,\"msg\":\"busy\"}");
            AdContext engine = engine("s1", new JSONObject().put("global_config", new JSONObject()
                    .put("config_url", server.url("/main")).put("config_url_bk", server.url("/bk"))).toString());

            // The first fetch fails with "busy"; the second is answered "throttled" without
            // reaching the server, so the request count stays at the two from the first fetch.
            assertEquals("busy", fetch(engine)[1]);
            assertEquals("throttled", fetch(engine)[1]);
            assertEquals(2, server.received().size());
        }
    }
}
