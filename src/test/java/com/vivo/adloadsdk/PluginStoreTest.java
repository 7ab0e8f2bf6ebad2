/*
 * Tests plugin storage and the plugin update flow under Robolectric. The first test makes one
 * PluginDao insert fail because a directory sits at the database path, then checks that the same
 * DAO can still insert and read back a record with its millisecond next-request time. The second
 * test checks that UpdateExecutor still calls onUpdateResult, with null, when the update check
 * fails and no listener is given.
 */
package com.vivo.adloadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.manager.base.UpdateCallback;
import com.vivo.adloadsdk.manager.base.UpdateExecutor;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.db.PluginDao;
import com.vivo.adloadsdk.manager.entity.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PluginStoreTest {

    @Test
    public void recordKeepsMillisecondTimeAndSurvivesAFailedOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A directory where plugin.db belongs makes the first open fail.
        File dbFile = app.getDatabasePath("plugin.db");
        File blocker = new File(dbFile, "x");
        // mkdirs returns true only if it created the directories, so this assert also fails when a
        // plugin.db from an earlier run is still there.
        assertTrue(blocker.mkdirs());
        PluginDao dao = new PluginDao(app);
        PluginInfo info = new PluginInfo();
        info.pluginSv = 12;
        info.pluginSvN = "1.2";
        info.status = 2;
        // The value has a non-zero millisecond part (123), so saving or loading it in whole
        // seconds would fail the last assertion.
        info.nextRequestTime = 1_765_000_000_123L;
        // The failed open gives 0 rows inserted rather than an exception.
        assertEquals(0, dao.insertPlugin(info));
        // The child goes first because File.delete removes a directory only when it is empty.
        blocker.delete();
        dbFile.delete();

        // This is the same DAO instance, so this insert passes only if the DAO opens the database
        // again after the earlier failure.
        assertTrue(dao.insertPlugin(info) > 0);
        // The result is keyed by pluginSv, so 12 picks the row just written; after a single
        // insert, a list index of 12 would not exist.
        PluginInfo back = dao.queryPlugins().get(12);
        assertEquals("1.2", back.pluginSvN);
        assertEquals(2, back.status);
        assertEquals(1_765_000_000_123L, back.getNextRequestTime());
    }

    @Test
    public void failedCheckWithoutListenerReachesOnUpdateResult() throws Exception {
        final CountDownLatch result = new CountDownLatch(1);
        // A one-element array lets the anonymous callback replace the value. It starts non-null,
        // so assertNull proves that onUpdateResult really received null.
        final PluginInfo[] reported = {new PluginInfo()};
        UpdateCallback callback = new UpdateCallback() {
            @Override
            public void checkUpdate(int pluginSv, UpdateCheckCallback check) {
                // The check fails at once, as it would if the device were offline.
                check.onFailure("offline", -1);
            }

            @Override
            public File downloadPlugin(Context context, PluginInfo info, DownloadCallback download) {
                return null;
            }

            @Override
            public void onUpdateResult(PluginInfo info) {
                reported[0] = info;
                result.countDown();
            }
        };
        // The listener argument is null, and the same callback object is passed both to the
        // constructor and to startUpdate.
        new UpdateExecutor(callback).startUpdate(RuntimeEnvironment.getApplication(), null, 0, callback);
        assertTrue(result.await(5, TimeUnit.SECONDS));
        assertNull(reported[0]);
    }
}
