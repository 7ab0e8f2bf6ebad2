/*
 * Tests ExceptionPolicyHandler together with its policies. handler() wraps a recording handler, so
 * passedOn shows every exception forwarded past the policies. WhitelistPolicy matches an exception
 * against JSON rule arrays in several modes; the rules come from the engine's global config or
 * from the response at its config URL, and a matched exception is logged through NHLogger and not
 * forwarded. In the splash case, OomInterceptPolicy and ClearConfigPolicy respond to an
 * OutOfMemoryError by clearing the slot config and the listed cache file and logging, while the
 * error is still forwarded.
 */
package com.elravo.sdk.business.exception;

import static com.elravo.ElravoTestSupport.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.delegate.IExceptionHandlerCallback;
import com.elravo.logger.NHLogger;
import com.elravo.logger.excptionpolicy.ExceptionPolicyHandler;
import com.elravo.sdk.business.cache.InsuranceCache;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.ad.AdnProduct;
import com.elravo.standin.LoopbackServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionPoliciesTest {
    /**
     * Every exception the handler forwards to its wrapped handler, in order. JUnit makes a new
     * test instance per method, so each test starts with an empty list.
     */
    private final List<Throwable> passedOn = new ArrayList<>();

    private ExceptionPolicyHandler handler() {
        return new ExceptionPolicyHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
    }

    /**
     * Wraps rule objects in a JSON array string, the form in which whitelist rules are passed.
     */
    private static String rules(JSONObject... rules) {
        return new JSONArray(Arrays.asList(rules)).toString();
    }

    @Test
    public void whitelistedExceptionIsSwallowedAndReported() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            // The config URL answers with an empty data object; the rule in force comes from the
            // local global_config.
            server.answer("/cfg", "{\"code\":0,\"data\":{}}");
            // Mode 3 rule: the exception matches when its text contains IllegalStateException but
            // not keep.
            engine("ex", new JSONObject().put("global_config", new JSONObject().put("config_url", server.url("/cfg"))
                    .put("nhlog_excep_whitelist", rules(new JSONObject().put("mode", 3)
                            .put("contains", "IllegalStateException").put("not_contains", "keep")))).toString());
        }
        ExceptionPolicyHandler handler = handler().addPolicy(new WhitelistPolicy());
        IllegalStateException listed = new IllegalStateException("render race");
        int before = NHLogger.getSent().size();

        // The first exception matches the rule and is swallowed. The second contains "keep", so it
        // is forwarded.
        handler.uncaughtException(Thread.currentThread(), listed);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("keep me"));

        assertEquals(1, passedOn.size());
        assertEquals("keep me", passedOn.get(0).getMessage());
        // The swallowed exception object itself is what gets logged.
        assertEquals(listed, NHLogger.getSent().get(before));
    }

    @Test
    public void whitelistModesAndRemoteRules() throws Exception {
        WhitelistPolicy policy = new WhitelistPolicy();
        Throwable t = new RuntimeException("outer", new IllegalArgumentException("bad arg"));
        // The frame is taken from the cause, not the outer exception, so a match shows that mode 0
        // also looks at the cause chain.
        StackTraceElement top = t.getCause().getStackTrace()[0];
        String indexRule = rules(new JSONObject().put("mode", 0).put("elements", new JSONArray().put(new JSONObject()
                .put("clz_name", top.getClassName()).put("method_name", top.getMethodName()).put("frame_index", 0))));
        assertTrue(policy.matchesWhitelist(t, indexRule));
        // Mode 2 treats result as a regular expression. (?s) lets .* cross line breaks, so "bad
        // arg" from the cause can be found.
        assertTrue(policy.matchesWhitelist(t, rules(new JSONObject().put("mode", 2).put("result", "(?s).*bad arg.*"))));
        assertFalse(policy.matchesWhitelist(t, rules(new JSONObject().put("mode", 2).put("result", "(?s).*no such.*"))));
        // Mode 9 matches nothing.
        assertFalse(policy.matchesWhitelist(t, rules(new JSONObject().put("mode", 9))));
        // Mode 1 with two elements: the first frame matches, but no.Such at frame_index 1 does
        // not, and one matching element is not enough here.
        assertFalse(policy.matchesWhitelist(t, rules(new JSONObject().put("mode", 1).put("max_index", 50).put("elements", new JSONArray().put(new JSONObject()
                .put("clz_name", t.getStackTrace()[0].getClassName()).put("method_name", t.getStackTrace()[0].getMethodName()).put("frame_index", 0))
                .put(new JSONObject().put("clz_name", "no.Such").put("method_name", "x").put("frame_index", 1))))));

        try (LoopbackServer server = new LoopbackServer()) {
            // The remote rule is mode 3 on "bad arg" and arrives inside the config response's
            // data.
            server.answer("/cfg", new JSONObject().put("code", 0).put("data", new JSONObject().put("nhlog_excep_whitelist",
                    rules(new JSONObject().put("mode", 3).put("contains", "bad arg")))).toString());
            engine("ex2", new JSONObject().put("global_config", new JSONObject().put("config_url", server.url("/cfg"))).toString());
            ExceptionPolicyHandler handler = handler().addPolicy(policy);
            int before = NHLogger.getSent().size();
            // Both exceptions contain "bad arg", the outer one through its cause, so neither is
            // forwarded and both are logged.
            handler.uncaughtException(Thread.currentThread(), t);
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("bad arg again"));
            // Exactly one config request is made, and the request it recorded mentions
            // nhlog_excep_whitelist.
            assertEquals(1, server.received().size());
            assertTrue(server.received().get(0).contains("nhlog_excep_whitelist"));
            assertTrue(passedOn.isEmpty());
            assertEquals(before + 2, NHLogger.getSent().size());
        }
    }

    @Test
    public void splashCrashClearsConfigsAndCaches() throws Exception {
        // Slot sp is configured with ad_type 3; after the crash getAdType is expected to give -1.
        AdContext engine = engine("sp", "{\"slot_configs\":[{\"slot_key\":\"sp\",\"ad_type\":\"3\"}]}");
        File dataDir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
        final File cache = new File(dataDir, "splash_cache");
        // Creates the cache file in the app data directory; it passes as well if the file already
        // exists.
        assertTrue(cache.createNewFile() || cache.exists());
        // The callback reports a splash on screen and names splash_cache as a cache to clear.
        AdContext.getGlobalConfig().exceptionHandlerCallback = new IExceptionHandlerCallback() {
            public List tobeClearedCaches() {
                return Arrays.asList("splash_cache");
            }

            public boolean isSplashShowing() {
                return true;
            }
        };
        // Puts one ad for sp into the insurance cache before the crash; the logged text is
        // expected to contain sp=1.
        InsuranceCache.getInstance().put("sp", new AdnProduct(new ServerAdnConfig(null)));
        int before = NHLogger.getSent().size();
        ExceptionPolicyHandler handler = handler().addPolicy(new OomInterceptPolicy()).addPolicy(new ClearConfigPolicy());

        // An OutOfMemoryError on a thread named main while the splash shows. It clears sp's config
        // and deletes splash_cache, and the error is still forwarded once.
        handler.uncaughtException(new Thread("main"), new OutOfMemoryError());

        assertEquals(-1, engine.getConfigs().getAdType("sp"));
        assertFalse(cache.exists());
        assertEquals(1, passedOn.size());
        assertTrue(String.valueOf(NHLogger.getSent().get(before)).contains("sp=1"));
    }
}
