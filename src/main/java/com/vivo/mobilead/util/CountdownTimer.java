/*
 * The tick runs on a Handler bound to the main looper. resume reports the remaining time at once
 * and then subtracts one interval per tick. For example, 2500 ms with a 1000 ms interval reports
 * 2500, 1500 and 500, and then finishes, since the remaining time cannot go below zero. After a
 * finish or a cancel, resume does nothing.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that can be paused and resumed; it ticks every interval and
 * finishes when the time is used up.
 */
public class CountdownTimer {
    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long intervalMs;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMs;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when pause ran does nothing.
            if (!running) {
                return;
            }
            // Time already spent inside an interval when pausing is not counted, so the next
            // resume waits a full interval.
            remainingMs = Math.max(0, remainingMs - intervalMs);
            // A total of 0 reports 0 on resume and then finishes on the first tick.
            if (remainingMs == 0) {
                running = false;
                finished = true;
                callback.onFinish();
            } else {
                callback.onTick(remainingMs);
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public CountdownTimer(long totalMs, long intervalMs, Callback callback) {
        this.remainingMs = totalMs;
        this.intervalMs = intervalMs;
        this.callback = callback;
    }

    public void resume() {
        // Calling resume while running does not double the ticks.
        if (running || finished) {
            return;
        }
        running = true;
        callback.onTick(remainingMs);
        handler.postDelayed(tick, intervalMs);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        // finished is what makes a cancelled timer refuse to resume.
        pause();
        finished = true;
    }
}
