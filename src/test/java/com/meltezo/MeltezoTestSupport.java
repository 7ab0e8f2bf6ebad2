/*
 * Shared set-up for the ad loader tests. setUp gives host values, an analytics client whose sent
 * list starts empty, a fresh ad config and emptied caches. await pumps the main looper until a
 * condition holds or 10 s pass, and trackedEvents flushes the analytics client and returns what it
 * sent. TestVideo and TestInsert are loaded ads with a set type and eCPM. AdServer is a loopback
 * HTTP server that answers each path with the body stored for it.
 */
package com.meltezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService;
import com.meltezo.adv2.model.task.AdConfig;
import com.meltezo.adv2.model.video.CAdVideoBase;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdEntity;
import com.meltezo.base.sdk.util.ContextUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the ad loader tests: host values, a fresh config and caches, the analytics
 * client started, and the ad service stand-in (a loopback HTTP server answering by path).
 */
public final class MeltezoTestSupport {

    /**
     * Order matters: ContextUtils gets the application before the analytics client starts, and the
     * flush before clearing sent keeps events queued by earlier tests out of this test's list.
     */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BuildConfigBase.APP_ID = "app1";
        BuildConfigBase.APP_PRODUCT = "prod";
        BuildConfigBase.CHANNEL = "chan";
        BuildConfigBase.USER_ID = "42";
        ContextUtils.init(app);
        SensorsDataAPI.startWithConfigOptions(app, new SAConfigOptions("http://127.0.0.1:1"));
        SensorsDataAPI.sharedInstance().flush();
        SensorsDataAPI.sharedInstance().sent.clear();
        // Replaces the config singleton's contents with a default AdConfig, so settings from an
        // earlier test do not carry over.
        setConfig(new AdConfig());
        // The bidding, video and insert caches are static and would otherwise still hold ads from
        // earlier tests.
        BiddingCacheService.getInstance().clearBiddMp();
        AdCacheManagerV2.getInstance().getVideoCacheMapList().clear();
        IstImageAdCacheManager.getInstance().getCacheData().clear();
        InsertBiddingService.bidDataList.clear();
        return app;
    }

    /**
     * Writes AdConfigData's private config field through reflection. Any reflection failure
     * becomes an AssertionError, so callers need not declare checked exceptions.
     */
    public static void setConfig(AdConfig config) {
        try {
            Field f = AdConfigData.class.getDeclaredField("config");
            f.setAccessible(true);
            f.set(AdConfigData.getInstance(), config);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each idle, so one that already holds returns at once
        // without idling. The deadline is checked only after an idle, and the 10 ms sleep gives
        // background threads time to post their work.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Flushes first so queued events land in sent. The returned list is the client's own, not a
     * copy.
     */
    public static List<SensorsDataAPI.Event> trackedEvents() {
        SensorsDataAPI.sharedInstance().flush();
        return SensorsDataAPI.sharedInstance().sent;
    }

    /**
     * Builds a request config with page "page" and ad id 7, and puts the eCPM on a new AdExt. For
     * example, config(1, "pos1", 2.5) gives type 1, position "pos1" and an eCPM of 2.5.
     */
    public static BaseAdRequestConfig config(int adType, String posId, double ecpm) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage("page").setAdType(adType)
                .setPositionId(posId).setAdId(7).build();
        AdEntity.AdExt ext = new AdEntity.AdExt();
        ext.ecpm = ecpm;
        config.setAdExt(ext);
        return config;
    }

    /**
     * A loaded video ad of the given type and eCPM, showable until shown.
     */
    public static class TestVideo extends CAdVideoBase<Object> {
        /**
         * Showing sets valid to false, so isAdEntityValid then reports the ad as used. Tests may
         * also clear it directly.
         */
        public boolean valid = true;

        public TestVideo(int adType, double ecpm) {
            // The position id is derived from the type, so type 3 gives "pos3". Ads of different
            // types never share a position.
            super(new Object(), config(adType, "pos" + adType, ecpm), null);
        }

        @Override
        public int getAdType() { return config.getAdType(); }

        @Override
        public int getRenderType() { return 1; }

        @Override
        public boolean isAdEntityValid() { return valid; }

        @Override
        public void loadAd() { }

        @Override
        public void showAd(android.app.Activity activity) { valid = false; }
    }

    /**
     * A loaded insert ad of the given type and eCPM.
     */
    public static class TestInsert extends com.meltezo.adv2.model.CAdBase<Object> {

        public TestInsert(int adType, double ecpm) {
            // Insert positions are "ist" plus the type, so type 2 gives "ist2".
            super(new Object(), config(adType, "ist" + adType, ecpm));
        }

        @Override
        public int getAdType() { return config.getAdType(); }

        @Override
        public int getRenderType() { return 4; }

        @Override
        public String getTitle() { return ""; }

        @Override
        public String getDesc() { return ""; }

        @Override
        public InteractionType getInteractionType() { return InteractionType.UNKNOWN; }

        @Override
        public String getSource() { return ""; }

        @Override
        public void registerClickView(android.app.Activity activity, android.view.ViewGroup group, List<android.view.View> clicks, List<android.view.View> creatives) { }

        @Override
        public int getMaterialType() { return 0; }
    }

    /**
     * The ad service stand-in: a loopback server answering each path with the body set for it
     * (404 when none).
     */
    public static class AdServer implements AutoCloseable {
        /**
         * Bodies are keyed by path without the leading slash, so a body under "ad/list" answers
         * /ad/list. asked records every requested path in arrival order.
         */
        public final Map<String, String> bodies = new ConcurrentHashMap<>();
        public final List<String> asked = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        public AdServer() throws Exception {
            // Port 0 lets the system pick a free port; url() reads back the port it chose.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // getPath drops any query string, so a request for /ad?x=1 looks up "ad".
                String path = exchange.getRequestURI().getPath().substring(1);
                asked.add(path);
                String body = bodies.get(path);
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                // With no body set, the server answers 404 and a length of -1, which means no
                // body. Otherwise it answers 200 with the exact byte length.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                // Closing the response stream ends the exchange, including the empty 404 case.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort();
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once, without waiting for exchanges still open.
            server.stop(0);
        }
    }

    private MeltezoTestSupport() {
    }

    /**
     * Returns null for an empty list instead of throwing.
     */
    public static CAdVideoData first(List<CAdVideoData> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
