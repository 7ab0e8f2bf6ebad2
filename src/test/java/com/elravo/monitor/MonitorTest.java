/*
 * Exercises the monitor module under Robolectric. The first test drives a real Activity through
 * the process lifecycle and checks what the monitor reports: the foreground time stored before the
 * run, the startup time, the last foreground callback, and the new foreground time and windows
 * that NoahMonitorHelper stored. The second test checks how the switch values given to
 * NoahMonitorHelper.init read back, and how a negative sample state and a forced enable decide
 * isNoahMonitorEnable. The third test checks that a loader passed to PSCLFinder.hk is later
 * returned by findClassLoader, and that a backup failure is logged. All three rely on static state
 * held in these helpers.
 */
package com.elravo.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elravo.logger.NHLogger;
import com.elravo.monitor.plm.NMPLMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorTest {
    @Test
    public void foregroundTimeIsTrackedAndStoredOverTheProcessLifecycle() {
        Context ctx = RuntimeEnvironment.getApplication();
        // What androidx.startup's provider does at app start; Robolectric does not run it.
        LifecycleDispatcher.init(ctx);
        ProcessLifecycleOwner.init$lifecycle_process_release(ctx);
        NoahMonitorHelper.init(ctx, 1, 0, 1, 0, 1);
        // Seeds a stored foreground time of 1234 before the monitor starts. getLastFgMs should
        // still report this value at the end, even though the stored value is overwritten by the
        // time measured in this run.
        NoahMonitorHelper.updateLastFgTm(ctx, 1234L);
        final List<Boolean> changes = new ArrayList<>();

        NMPLMonitor.notifySdkInit(ctx, new NMPLMonitor.ICallback() {
            @Override
            public void onFgStateChanged(boolean isForeground) {
                changes.add(isForeground);
            }
        });
        // Runs the main-thread tasks queued by notifySdkInit before the activity is created.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Keeps the resumed activity in the foreground for 25 simulated seconds. The later check
        // needs at least 20000 ms stored, so this leaves some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        activity.pause().stop();
        // ProcessLifecycleOwner sends its stop event with a delay after the last activity stops.
        // The looper is advanced 2 more seconds so that event has arrived before background state
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1234L, NMPLMonitor.getLastFgMs());
        assertTrue(NMPLMonitor.getStartupTime() <= System.currentTimeMillis());
        // The last callback value must be false, because the process ended in the background.
        assertEquals(false, changes.get(changes.size() - 1));
        assertFalse(NMPLMonitor.isForeground());
        assertTrue(NoahMonitorHelper.getLastFgTm(ctx) >= 20000L);
        // Windows are stored as a JSON array of digit pairs joined by a colon, such as
        // ["1000:26000"]. The pattern requires at least one such entry.
        assertTrue(NoahMonitorHelper.getLastFgWindows(ctx).matches("\\[\"\\d+:\\d+\"(,\"\\d+:\\d+\")*]"));
    }

    @Test
    public void switchesAndSampling() {
        Context ctx = RuntimeEnvironment.getApplication();
        NoahMonitorHelper.init(ctx, 0, 1, 0, 1, 0);
        assertTrue(NoahMonitorHelper.isPSCFEnable(ctx));
        assertFalse(NoahMonitorHelper.isDCFEnable(ctx));
        assertTrue(NoahMonitorHelper.isPreInitEnable(ctx));
        assertFalse(NoahMonitorHelper.isPLMonitorEnable(ctx));
        // A negative sample state by itself turns the monitor off, even though the switches were
        // just set. The forced enable below overrides it.
        NoahMonitorHelper.sampleState = -1;
        assertFalse(NoahMonitorHelper.isNoahMonitorEnable(ctx));
        NoahMonitorHelper.monitorForceEnable(ctx, true);
        assertTrue(NoahMonitorHelper.isNoahMonitorEnable(ctx));
    }

    @Test
    public void pluginLoaderSeenByTheHookIsFound() {
        PSCLFinder.init();
        // Before any hook call the finder knows no loader for this name, so it returns null.
        assertNull(PSCLFinder.getInstance().findClassLoader("com.bytedance.pangle.PluginClassLoader"));
        ClassLoader loader = new ClassLoader(MonitorTest.class.getClassLoader()) {
        };
        int before = NHLogger.getSent().size();
        // The hook call records the loader. The first message logged after it is expected to be
        // the backup-failure text.
        PSCLFinder.hk(loader, "plugin", new File("p.apk"), null, null);
        // MonitorTest is reachable through the loader's parent, so looking up its name returns the
        // hooked loader itself.
        assertSame(loader, PSCLFinder.getInstance().findClassLoader(MonitorTest.class.getName()));
        assertEquals("pscl backup failed!!!", NHLogger.getSent().get(before));
    }
}
