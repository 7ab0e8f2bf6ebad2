/*
 * Exercises the log upload manager and the debug reports by reading back what reached
 * LogProducerClient.last. That client's pending list holds queued logs and its sent list holds
 * uploaded ones. setUp sets the app name and initializes the manager before each test, so every
 * log can also be checked for that common field. A third test turns uploadDebug on and checks the
 * JSON snapshot that DebugHitReportService builds from cached ads.
 */
package com.meltezo.base.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.meltezo.MeltezoTestSupport;
import com.meltezo.MeltezoTestSupport.TestVideo;
import com.meltezo.adv2.service.DebugHitReportService;
import com.meltezo.base.sdk.BuildConfigBase;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * M13 debug messages and cache snapshots, M14 log upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReportTest {

    private Application app;

    @Before
    public void setUp() {
        app = MeltezoTestSupport.setUp();
        // The app name is set before init, so it can appear as the common app_name field in each
        // log.
        BuildConfigBase.APP_NAME = "appName";
        DoubleLogReportManager.getInstance().init(app, "ak", "sk");
    }

    /**
     * Returns the newest pending log, or the newest sent log when nothing is pending. If both
     * lists are empty, it throws.
     */
    private static Log last() {
        LogProducerClient client = LogProducerClient.last;
        return client.pending.isEmpty() ? client.sent.get(client.sent.size() - 1) : client.pending.get(client.pending.size() - 1);
    }

    @Test
    public void logsCarryEventAndCommonInfoAndImmediateOnesAreSentAtOnce() {
        DoubleLogReportManager.getInstance().log("type1", "event1", "hello");
        Log log = last();
        assertEquals("hello", log.getContent().get("msg"));
        assertEquals("type1", log.getContent().get("event_action"));
        assertEquals("event1", log.getContent().get("event_name"));
        assertEquals("appName", log.getContent().get("app_name"));
        // An immediate log must leave pending empty, so last() reads it back from the sent list.
        DoubleLogReportManager.getInstance().logImmediately("type2", "event2", "now");
        assertTrue(LogProducerClient.last.pending.isEmpty());
        assertEquals("now", last().getContent().get("msg"));
    }

    @Test
    public void debugMessagesGoToTheLogUnderTheirTag() {
        DebugReport.reportMsg("jlgy", "token-init success");
        Log log = last();
        assertEquals("jlgy", log.getContent().get("event_action"));
        assertEquals("debug", log.getContent().get("event_name"));
        assertEquals("token-init success", log.getContent().get("msg"));
        // With a null tag, the event_action falls back to "debug".
        DebugReport.reportMsg(null, "x");
        assertEquals("debug", last().getContent().get("event_action"));
    }

    @Test
    public void cacheSnapshotListsEachAdWithItsPrices() throws Exception {
        // The snapshot is only checked with uploadDebug switched on.
        com.meltezo.adv2.config.AdConfigData.getInstance().getConfig().uploadDebug = 1;
        // The input is type 1015 at 6.0, then type 10085 at 2.5. The snapshot keeps that order, so
        // entry 0 has type 1015 and entry 1 has ecpm 2.5.
        JSONArray snapshot = new JSONArray(DebugHitReportService.getBidCacheInfos(Arrays.asList(new TestVideo(1015, 6.0), new TestVideo(10085, 2.5))));
        assertEquals(2, snapshot.length());
        assertEquals(1015, snapshot.getJSONObject(0).getInt("adType"));
        assertEquals(2.5, snapshot.getJSONObject(1).getDouble("ecpm"), 1e-9);
    }
}
