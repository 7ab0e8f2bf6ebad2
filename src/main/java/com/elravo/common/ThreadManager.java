/*
 * Runs SDK work either on a shared cached thread pool or on one of four lazily created handler
 * queues: index 2 is bound to the main looper, and each other index to its own HandlerThread.
 * Queue creation and lookup are serialized on the handler array.
 */
package com.elravo.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK threads. Type 2 is the main thread; 0, 1 and 3 are serial background queues; execute() runs
 * on a shared pool.
 */
public final class ThreadManager {
    public static final int THREAD_UI = 2;
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler[] HANDLERS = new Handler[4];

    private ThreadManager() {
    }

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    public static void post(int type, Runnable r) {
        handler(type).post(r);
    }

    public static void postDelayed(int type, Runnable r, long delayMs) {
        handler(type).postDelayed(r, delayMs);
    }

    /** Removes the runnable from every queue. */
    public static void removeRunnable(Runnable r) {
        // Only queues already created are searched; tasks given to execute cannot be removed.
        synchronized (HANDLERS) {
            for (Handler h : HANDLERS) {
                if (h != null) {
                    h.removeCallbacks(r);
                }
            }
        }
    }

    private static Handler handler(int type) {
        // An out-of-range type falls back to queue 0, so post(7, r) runs on the same serial queue
        // as type 0.
        int i = type >= 0 && type < HANDLERS.length ? type : 0;
        synchronized (HANDLERS) {
            if (HANDLERS[i] == null) {
                if (i == THREAD_UI) {
                    HANDLERS[i] = new Handler(Looper.getMainLooper());
                } else {
                    // Started on first use, so each background queue runs its posts one at a time,
                    // in order.
                    HandlerThread t = new HandlerThread("noah-queue-" + i);
                    t.start();
                    HANDLERS[i] = new Handler(t.getLooper());
                }
            }
            return HANDLERS[i];
        }
    }
}
