/*
 * Measures how long the process stays in the foreground and which wall-clock windows that time
 * covers. tryStart runs once, only when the PLM switch is on. It loads the previous persisted
 * totals and opens a first window if the process is already in the foreground, then registers
 * foreground and background tasks through a lifecycle handler. While in the foreground,
 * tickRunnable reposts itself every 20 seconds. Each tick and each move to the background adds the
 * elapsed uptime to fgMs, closes the current window and persists both through NoahMonitorHelper.
 * All state lives in static fields.
 */
package com.elravo.monitor.plm;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.elravo.common.ThreadManager;
import com.elravo.monitor.NoahMonitorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NMPLMonitor {

    private static final String TAG = "NMPLMonitor";

    /**
     * Interval between periodic foreground accumulations. Going to the background loses at most
     * this much unpersisted time if the process dies before the background event.
     */
    private static final int FOREGROUND_TICK_DURATION_MS = 20000;

    public static Context appContext;

    /**
     * Estimated wall-clock start time of the process, in milliseconds.
     */
    public static long startupTime;
    public static boolean foreground;

    /**
     * Values persisted by the previous run, loaded in tryStart before fgMs is reset.
     */
    public static long lastFgMs;
    public static String lastFgTimeWindows;

    /**
     * Foreground uptime in milliseconds accumulated during this process.
     */
    public static long fgMs;

    /**
     * Each entry is {startWallMs, endWallMs}. currentRecord is the last entry, and its end is
     * updated in place on each accumulation.
     */
    public static final List<long[]> records = new ArrayList<>();
    public static long[] currentRecord;

    /**
     * Uptime at which the current foreground window began. The duplicate-foreground rollback uses
     * it.
     */
    public static long fgStartUptime = 0;

    public static long lastTickUptime;

    /**
     * Set by the first tryStart that passes the switch check, so later calls return immediately.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /// 在平台初始化成功的时候设置
    public static ICallback callback;

    /**
     * Marks the process as foreground before tryStart so that a first window is opened. The
     * callback is stored afterwards, so it is not invoked during registration itself.
     */
    public static void notifySdkInit(Context context, ICallback callback) {
        // 默认前台
        NMPLMonitor.foreground = true;
        tryStart(context);
        NMPLMonitor.callback = callback;
    }

    public interface ILifecycleHandler {
        void handle(Runnable foreground, Runnable background);
    }

    /**
     * Fallback when the androidx lifecycle classes are unavailable. It registers nothing, so only
     * the initial window from tryStart is ever recorded.
     */
    public static class EmptyImplHandler implements ILifecycleHandler {
        private EmptyImplHandler() {}

        @Override public void handle(Runnable foreground, Runnable background) {}
    }

    public interface ICallback {
        void onFgStateChanged(boolean isForeground);
    }

    public static void tryStart(Context context) {
        // 默认不打开
        if (!NoahMonitorHelper.isPLMonitorEnable(context)) {
            Log.i(TAG, "tryStart: disabled!!!");
            return;
        }

        // getAndSet makes the start one-shot even under concurrent calls.
        if (started.getAndSet(true)) {
            Log.i(TAG, "ignore start");
            return;
        }

        // 计算进程的启动时间戳
        long runtimeSeconds = com.elravo.monitor.plm.ProcessStartTime.getProcessRuntimeSeconds();
        // Example: a runtime of 12 seconds with a current time of 1,000,000 ms gives a startupTime
        // of 988,000 ms. A runtime of 0 or less falls back to the current time.
        if (runtimeSeconds > 0) {
            startupTime = System.currentTimeMillis() - (runtimeSeconds * 1000);
        } else {
            Log.w(TAG, "Failed to get process runtime, using current time as startup time");
            startupTime = System.currentTimeMillis();
        }

        // Read before fgMs is zeroed, so the previous run's total and windows stay available
        // through getLastFgMs and getLastFgTimeWindows.
        lastFgMs = NoahMonitorHelper.getLastFgTm(context);
        lastFgTimeWindows = NoahMonitorHelper.getLastFgWindows(context);
        fgMs = 0;
        if (foreground) {
            long ts = System.currentTimeMillis();
            currentRecord = new long[] { ts, ts };
            records.add(currentRecord);
            fgStartUptime = SystemClock.uptimeMillis();
            lastTickUptime = fgStartUptime;
        }

        appContext = context.getApplicationContext();

        ILifecycleHandler handler;
        // Probes for both androidx classes before constructing DefaultLifecycleHandler
        // reflectively. A missing class selects EmptyImplHandler.
        try {
            Class.forName("androidx.lifecycle.ProcessLifecycleOwner");
            Class.forName("androidx.lifecycle.Lifecycle");
            handler = DefaultLifecycleHandler.class.getDeclaredConstructor().newInstance();
        } catch (Exception t) {
            Log.e(TAG, "start fail!!!", t);
            handler = new EmptyImplHandler();
        }

        handler.handle(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onFg");
                // Check for duplicate foreground event
                if (isForeground() && !NMPLMonitor.getRecords().isEmpty()) {
                    // A foreground event while already in the foreground undoes the open window.
                    // It drops the last record and subtracts the time since fgStartUptime, floored
                    // at 0. Example: fgMs of 50,000 with the window opened 10,000 ms ago leaves
                    // 40,000, and a fresh window is opened below.
                    NMPLMonitor.getRecords().remove(NMPLMonitor.getRecords().size() - 1); // Remove the last (duplicate) record
                    NMPLMonitor.setFgMs(Math.max(NMPLMonitor.getCurrentFgMs() - (SystemClock.uptimeMillis() - NMPLMonitor.getFgStartUptime()), 0));
                }

                NMPLMonitor.setForeground(true);
                // Resetting lastTickUptime here means the background time between windows is never
                // added to fgMs.
                NMPLMonitor.setLastTickUptime(SystemClock.uptimeMillis());
                NMPLMonitor.setFgStartUptime(NMPLMonitor.getLastTickUptime());

                long ts = System.currentTimeMillis();
                NMPLMonitor.setCurrentRecord(new long[] { ts, ts });
                NMPLMonitor.getRecords().add(NMPLMonitor.getCurrentRecord());

                // Removing any queued tick before posting keeps a single tick chain running.
                ThreadManager.removeRunnable(NMPLMonitor.getTickRunnable());
                ThreadManager.postDelayed(2, NMPLMonitor.getTickRunnable(), FOREGROUND_TICK_DURATION_MS);

                if (NMPLMonitor.getCallback() != null) {
                    NMPLMonitor.getCallback().onFgStateChanged(true);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onBg");
                // The flag is cleared first, so a tick already queued returns without accumulating
                // or reposting.
                NMPLMonitor.setForeground(false);
                NMPLMonitor.refreshFgTime();

                ThreadManager.removeRunnable(NMPLMonitor.getTickRunnable());
                if (NMPLMonitor.getCallback() != null) {
                    NMPLMonitor.getCallback().onFgStateChanged(false);
                }
            }
        });
        Log.i(TAG, "tryStart: " + handler);
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean setForeground(boolean foreground) {
        return NMPLMonitor.foreground = foreground;
    }

    public static long[] getCurrentRecord() {
        return currentRecord;
    }

    public static long setFgStartUptime(long fgStartUptime) {
        return NMPLMonitor.fgStartUptime = fgStartUptime;
    }

    public static long getFgStartUptime() {
        return fgStartUptime;
    }

    public static long setLastTickUptime(long lastTickUptime) {
        return NMPLMonitor.lastTickUptime = lastTickUptime;
    }

    public static long getLastTickUptime() {
        return lastTickUptime;
    }

    public static ICallback getCallback() {
        return callback;
    }

    public static Runnable getTickRunnable() {
        return tickRunnable;
    }

    public static long[] setCurrentRecord(long[] currentRecord) {
        NMPLMonitor.currentRecord = currentRecord;
        return NMPLMonitor.currentRecord;
    }

    public static long setFgMs(long fgMs) {
        NMPLMonitor.fgMs = fgMs;
        return fgMs;
    }

    public static List<long[]> getRecords() {
        return records;
    }

    public static long getCurrentFgMs() {
        return fgMs;
    }

    public static long getFgMs() {
        return fgMs;
    }

    public static long getLastFgMs() {
        return lastFgMs;
    }

    public static String getLastFgTimeWindows() {
        return lastFgTimeWindows;
    }

    public static long getStartupTime() {
        return startupTime;
    }

    public static void refreshFgTime() {
        accumulateFgTime();
    }

    /**
     * Adds the uptime elapsed since the last tick, moves the tick mark forward, and persists the
     * total. It then stamps the current wall time as the open window's end and persists all
     * windows. Example: lastTickUptime of 5,000 and a current uptime of 25,000 add 20,000 ms.
     */
    public static void accumulateFgTime() {
        Log.i(TAG, "update");
        long curTick = SystemClock.uptimeMillis();

        fgMs += curTick - lastTickUptime;
        lastTickUptime = curTick;

        NoahMonitorHelper.updateLastFgTm(appContext, fgMs);
        currentRecord[1] = System.currentTimeMillis();
        NoahMonitorHelper.updateLastFgWindows(appContext, formatRecords(records));
    }

    /**
     * Produces a JSON-style array of quoted "start:end" strings. Example: windows {100,200} and
     * {300,450} become ["100:200","300:450"].
     */
    public static String formatRecords(List<long[]> records) {
        StringBuilder builder = new StringBuilder();
        for (long[] range : records) {
            if (builder.length() > 0) {
                builder.append(',');
            } else {
                builder.append('[');
            }
            builder.append('"').append(range[0]).append(':').append(range[1]).append('"');
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Runs every FOREGROUND_TICK_DURATION_MS and reposts itself only while the process is in the
     * foreground, so the chain ends at the first tick after a background event.
     */
    public static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isForeground()) {
                return;
            }

            NMPLMonitor.refreshFgTime();
            ThreadManager.postDelayed(2, tickRunnable, FOREGROUND_TICK_DURATION_MS);
        }
    };
}
