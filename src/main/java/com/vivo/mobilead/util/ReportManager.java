/*
 * Show checks share one generation counter. A check remembers the counter value when it starts and
 * polls on the main thread until its view is shown, then runs its report once. Any stop, cancel or
 * finish call bumps the counter, which makes every pending check drop out on its next poll.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.data.AdMaterial;
import com.vivo.ad.model.AdData;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Show checks and click records of ads on screen. A show check runs its report once the ad view
 * is shown on screen (at once when the material asks for no check) and can be stopped before.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    /**
     * Delay between polls while the view is not yet shown.
     */
    private static final long CHECK_INTERVAL_MS = 200L;
    /**
     * Bumped by each stop-style call. A check compares it with the value it captured at its own
     * start.
     */
    private final AtomicInteger checkGeneration = new AtomicInteger();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    private void check(final View view, final Runnable report) {
        // The value is captured before the first run is posted, so a stop call made before that
        // run already cancels it.
        final int generation = checkGeneration.get();
        TaskExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (checkGeneration.get() != generation) {
                    return;
                }
                // isShown is true only while the view and all its ancestors are visible and
                // attached to a window. Until then the same runnable is reposted every 200 ms,
                // with no upper limit.
                if (view.isShown()) {
                    report.run();
                } else {
                    TaskExecutor.mainHandler().postDelayed(this, CHECK_INTERVAL_MS);
                }
            }
        });
    }

    public void startShowCheck(View view, AdMaterial material, Runnable report, AdData adData) {
        // Mode 0 runs the report at once on the caller's thread, with no visibility wait. A null
        // material falls through to the polling check.
        if (material != null && material.getShowCheckMode() == 0) {
            report.run();
        } else {
            check(view, report);
        }
    }

    public void startCheck(View view, Object config, Runnable report, AdData adData) {
        check(view, report);
    }

    public void schedule(View view, Object adInfo, Runnable report, AdData adData) {
        check(view, report);
    }

    /**
     * Whatever showTime is, this cancels every check started before the call, not one of them. The
     * same holds for stopCheck, cancel and finish.
     */
    public void stopShowCheck(long showTime) {
        checkGeneration.incrementAndGet();
    }

    public void stopCheck(long showTime) {
        checkGeneration.incrementAndGet();
    }

    public void cancel(long showTime) {
        checkGeneration.incrementAndGet();
    }

    /**
     * Cancels pending checks first, then records the finish time.
     */
    public void finish(long showTime) {
        checkGeneration.incrementAndGet();
        ReportStore.add("ReportManager.finish", showTime);
    }

    public void onAdClicked(long showTime) {
        ReportStore.add("ReportManager.onAdClicked", showTime);
    }

    public void recordClick(long showTime) {
        ReportStore.add("ReportManager.recordClick", showTime);
    }

    public void reportActionClick(long time) {
        ReportStore.add("ReportManager.reportActionClick", time);
    }

    public void reportAdClick(long time) {
        ReportStore.add("ReportManager.reportAdClick", time);
    }

    public void report(long reportKey) {
        ReportStore.add("ReportManager.report", reportKey);
    }
}
