/*
 * Runs the plugin host end to end against a local PluginUpdateServer that serves the plugin config
 * and the plugin file and collects reports. setUp resets the host singletons and points the SDK's
 * static URLs at that server, and tearDown puts them back. Each test calls init2 with a callback
 * that records "ok" or the failure into result. It then checks the plugin database, the built-in
 * VivoAdHelper, or the reports the server received, polling because downloads and reports happen
 * on other threads.
 */
package com.galbetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.galbetec.plugin.GalbeTecInitializer;
import com.vivo.adloadsdk.manager.db.PluginDao;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.mobilead.adinterface.PluginInterfaceImpl;
import com.vivo.mobilead.anticheat.EncConfig;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.plugin.PluginUpdateServer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.SdkEnv;
import com.vivo.safecenter.anticheat.AntiCheatServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    /**
     * Used as the served plugin file and as the stored plugin file. The fallback test expects
     * loading it to fail and the update test expects these exact bytes on disk.
     */
    private static final byte[] PLUGIN = "plugin file, not a dex".getBytes();
    /**
     * A fixed epoch-milliseconds value the server hands out as the next request time. The update
     * test expects it both on the stored record and from getCacheSize.
     */
    private static final long NEXT_REQUEST = 4_102_444_800_000L;
    private PluginUpdateServer server;
    private Application app;
    /**
     * A one-element array, so the anonymous callback can write the outcome that the test then
     * reads.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        // Must run before anything touches the host, since Robolectric keeps static state from
        // earlier tests.
        PluginHostReset.reset();
        app = RuntimeEnvironment.getApplication();
        // The server offers plugin version 9 named "9.0" with PLUGIN as its file and NEXT_REQUEST
        // as the next request time; the update test asserts each of these on the stored record.
        server = new PluginUpdateServer(9, "9.0", 3, PLUGIN, NEXT_REQUEST).start();
        ConfigUrls.PLUGIN_CONFIG_URL = server.url("/plugin/config");
        PluginInterfaceImpl.reportUrl = server.url("/report");
    }

    @After
    public void tearDown() {
        // Statics outlive the test, so the host interface and both URLs are cleared before the
        // next test class runs.
        SdkEnv.setHostInterface(null);
        ConfigUrls.PLUGIN_CONFIG_URL = "";
        PluginInterfaceImpl.reportUrl = "";
        server.stop();
    }

    @Test
    public void initInPluginModeFallsBackToTheBuiltInSdk() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Seeds a record for plugin 7 with status 2, the same status a finished download gets in
        // the update test, pointing at a file holding PLUGIN, so init finds a plugin ready to
        // load.
        File apk = new File(app.getFilesDir(), "plugin/7.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(PLUGIN);
        }
        PluginInfo ready = new PluginInfo();
        ready.pluginSv = 7;
        ready.status = 2;
        ready.apkFilePath = apk.getAbsolutePath();
        new PluginDao(app).insertPlugin(ready);

        GalbeTecInitializer.getInstance().init2(app, config(), "", true, callback());

        // The callback still reports success even though the plugin did not load. Plugin mode is
        // then switched off and the built-in SDK is initialized instead.
        assertEquals("ok", result[0]);
        assertFalse(PluginLoader.isPluginModeEnabled());
        assertTrue(VivoAdHelper.from().isInitialized());
        // The load report has cfrom "244" and pluginLoadStatus "-1", and carries the stored
        // version 7 and a reason naming the plugin manager class.
        Map<String, String> load = awaitReport("244", "-1");
        assertEquals("7", load.get("pluginSv"));
        assertTrue(load.get("reason").contains("GalbeTecManagerPlugin"));
        // consent and version now go to the built-in SDK
        GalbeTecInitializer.getInstance().setPrivacyAgreed(false);
        // After the fallback, consent and the version query are forwarded to VivoAdHelper rather
        // than to a plugin.
        assertFalse(VivoAdHelper.from().isAgreePrivacyStrategy());
        assertEquals(VivoAdHelper.from().getSDKVersion(), GalbeTecInitializer.getInstance().getSdkVersion());
    }

    @Test
    public void startOutsidePluginModeAppliesConsentAndStartsAntiCheat() throws Exception {
        // Registers a service with the anti-cheat action in the safe-center package and binds
        // intents for it to the local service object, so the host's bindService reaches
        // safeCenter.
        AntiCheatServiceStandIn safeCenter = new AntiCheatServiceStandIn();
        Intent intent = new Intent("com.vivo.safecenter.aidl.ANTI_CHEAT").setPackage("com.vivo.safecenter");
        ComponentName service = new ComponentName("com.vivo.safecenter", "AntiCheatService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(intent.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, safeCenter);
        // Drops the EncConfig singleton so it is built anew within this test rather than reused
        // from an earlier one.
        ReflectionHelpers.setStaticField(EncConfig.class, "instance", null);
        // Disables plugin mode before init2, so init goes straight to the built-in SDK.
        PluginLoader.setEnabled(false);

        GalbeTecInitializer.getInstance().init2(app, config(), "", true, callback());
        // Binding completes through main-looper callbacks, so the loop idles the looper and sleeps
        // up to 100 × 20 ms, about 2 s, until the service sees a request.
        for (int i = 0; i < 100 && safeCenter.getRequests() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("ok", result[0]);
        assertTrue(VivoAdHelper.from().isAgreePrivacyStrategy());
        // Exactly one request: the service must be asked once, not once per retry.
        assertEquals(1, safeCenter.getRequests());
    }

    @Test
    public void updateCheckDownloadsAndStoresThePlugin() throws Exception {
        GalbeTecInitializer.getInstance().init2(app, config(), "", true, callback());
        // an ad load touches the host, which starts the update check
        SdkEnv.getHostInterface().touchUpdatePlugin();

        PluginInfo stored = null;
        // The download runs off the test thread, so the plugin database is polled for version 9 up
        // to 100 × 100 ms, about 10 s.
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(100);
            stored = new PluginDao(app).queryPlugins().get(9);
        }
        // Status 2 and the version name "9.0" come from the server. The file on disk must match
        // PLUGIN byte for byte.
        assertEquals(2, stored.status);
        assertEquals("9.0", stored.pluginSvN);
        assertEquals(NEXT_REQUEST, stored.getNextRequestTime());
        assertArrayEquals(PLUGIN, Files.readAllBytes(new File(stored.apkFilePath).toPath()));
        assertEquals(NEXT_REQUEST, GalbeTecInitializer.getInstance().getCacheSize());
        // cfrom "242" is the download report; pluginDlStatus "1" is what a finished download is
        // expected to send.
        assertEquals("1", awaitReport("242", null).get("pluginDlStatus"));
    }

    /**
     * Scans every report the server has received so far for a matching cfrom and, unless
     * loadStatus is null, a matching pluginLoadStatus. It retries up to 100 × 50 ms, about 5 s,
     * then fails with the full list of reports received.
     */
    private Map<String, String> awaitReport(String cfrom, String loadStatus) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> r : server.received()) {
                if (cfrom.equals(r.get("cfrom")) && (loadStatus == null || loadStatus.equals(r.get("pluginLoadStatus")))) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no report " + cfrom + " in " + server.received());
    }

    /**
     * Each call returns a new callback that overwrites result[0], so only the latest outcome is
     * kept.
     */
    private VInitCallback callback() {
        return new VInitCallback() {
            @Override
            public void suceess() {
                result[0] = "ok";
            }

            @Override
            public void failed(VivoAdError error) {
                result[0] = "failed " + error;
            }
        };
    }

    private static VAdConfig config() {
        return new VAdConfig("media-1");
    }
}
