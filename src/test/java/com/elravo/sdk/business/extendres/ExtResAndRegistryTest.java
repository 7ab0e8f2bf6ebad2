/*
 * Checks the extended-resource download and the services that ServiceRegistry creates. Each
 * resource test declares one resource in the engine config, starts the service, and waits for a
 * download that finishes on another thread. A matching MD5 publishes the stored file's path to a
 * listener; a wrong MD5 sends a failed download_result event and removes the file. The registry
 * test checks the concrete service types, which getters return the same instance, and the debug
 * envoy installed by initDebugService.
 */
package com.elravo.sdk.business.extendres;

import static com.elravo.ElravoTestSupport.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.Md5Util;
import com.elravo.sdk.dg.SdkDebugEnvoyImp;
import com.elravo.sdk.ruleengine.impl.NoahRuleEngineServiceImpl;
import com.elravo.sdk.service.DefaultAdServiceProvider;
import com.elravo.sdk.service.ServiceRegistry;
import com.elravo.sdk.stats.wa.StatsReporter;
import com.elravo.standin.LoopbackServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtResAndRegistryTest {
    /**
     * One-entry resource list. update_time 7 shows up in the stored file name, as font_7.
     */
    private static String resources(String name, String url, String md5) throws Exception {
        return new JSONArray().put(new JSONObject().put("name", name).put("url", url).put("md5", md5)
                .put("update_time", 7)).toString();
    }

    @Test
    public void serviceStartDownloadsResourceAndPublishesPath() throws Exception {
        byte[] body = "font bytes".getBytes(StandardCharsets.UTF_8);
        try (LoopbackServer server = new LoopbackServer()) {
            server.answer("/font.ttf", 200, body);
            engine("er", new JSONObject().put("extended_resources",
                    resources("font", server.url("/font.ttf"), Md5Util.md5(body))).toString());
            final CountDownLatch ready = new CountDownLatch(1);
            final AtomicReference<String> path = new AtomicReference<>();
            // The callback counts down the latch, which lets the test thread wait for a download
            // that completes on another thread.
            ExtResDownloadManager.getInstance().addListener("font", new ExtResPathCallback() {
                @Override
                public void onPathReady(String p) {
                    path.set(p);
                    ready.countDown();
                }
            });

            ServiceRegistry.initExtendResService();

            assertTrue(ready.await(10, TimeUnit.SECONDS));
            assertEquals("font bytes", FileUtils.readFile(path.get(), "utf-8"));
            // The file is stored under noah_ext_res with the name and update time joined by an
            // underscore.
            assertTrue(path.get().endsWith("noah_ext_res" + File.separator + "font_7"));
        }
    }

    @Test
    public void resourceWithWrongMd5IsDeletedAndReported() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            server.answer("/bad.bin", 200, "tampered".getBytes(StandardCharsets.UTF_8));
            engine("er2", new JSONObject().put("extended_resources",
                    resources("bad", server.url("/bad.bin"), Md5Util.md5("original"))).toString());
            // Drops earlier events so that only this download's result can be found.
            StatsReporter.drain();

            ServiceRegistry.initExtendResService();

            Map<String, String> result = null;
            // Polls up to 200 times at 50 ms intervals, about 10 s in total, until a
            // download_result event appears.
            for (int i = 0; i < 200 && result == null; i++) {
                Thread.sleep(50);
                for (Map<String, String> ev : StatsReporter.drain()) {
                    if ("download_result".equals(ev.get("ev"))) {
                        result = ev;
                    }
                }
            }
            assertNotNull(result);
            assertEquals("0", result.get("result"));
            assertEquals("file md5 check failed", result.get("error_msg"));
            SdkExtendResConfig config = new SdkExtendResConfig();
            config.name = "bad";
            config.updateTime = 7;
            // Rebuilds a config with the same name and update time to get the download path the
            // service used.
            File temp = new File(ExtResPathHelper.getDownloadFilePath(config));
            // The file may still exist right after the event, so the test waits up to about 5 s
            // for it to be removed.
            for (int i = 0; i < 100 && temp.exists(); i++) {
                Thread.sleep(50);
            }
            assertFalse(temp.exists());
            assertFalse(ExtResPathHelper.isResReady(config));
        }
    }

    @Test
    public void registryCreatesServicesByName() throws Exception {
        engine("reg", null);
        ServiceRegistry.initExtendResService();
        ServiceRegistry.initRuleEngineService();
        ServiceRegistry.initAdServiceProvider();

        assertTrue(ServiceRegistry.extendResService instanceof SdkExtendResServiceImpl);
        assertTrue(ServiceRegistry.getRuleEngineService() instanceof NoahRuleEngineServiceImpl);
        assertTrue(ServiceRegistry.getAdServiceProvider() instanceof DefaultAdServiceProvider);
        // getDislikeManager returns the same instance on every call.
        assertSame(ServiceRegistry.getAdServiceDelegate().getDislikeManager(), ServiceRegistry.getAdServiceDelegate().getDislikeManager());
        // A fresh DefaultAdServiceProvider gives the same FrequencyController as the registered
        // one.
        assertSame(ServiceRegistry.getAdServiceProvider().getFrequencyController(), new DefaultAdServiceProvider().getFrequencyController());

        ServiceRegistry.initDebugService();
        // The envoy may change only after initDebugService returns, so the test polls up to 100
        // times at 20 ms intervals.
        for (int i = 0; i < 100 && !(SdkDebugEnvoy.getInstance() instanceof SdkDebugEnvoyImp); i++) {
            Thread.sleep(20);
        }
        assertTrue(SdkDebugEnvoy.getInstance() instanceof SdkDebugEnvoyImp);
        assertFalse(SdkDebugEnvoy.getInstance().isWinAdnSetPrice(3));
        // Detaches the debugger so later tests see none attached.
        SdkDebugEnvoy.attachDebugger(null);
    }
}
