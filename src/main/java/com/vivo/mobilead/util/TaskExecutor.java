package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's threads: a small pool for requests and material loads, an unbounded one for file and
 * network IO, and the main thread.
 */
public final class TaskExecutor {
    /**
     * Four threads for requests and material loads; further tasks wait in the queue.
     */
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(4);
    /**
     * Creates threads as needed, so long file or network IO never blocks the worker pool.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static volatile Handler mainHandler;

    private TaskExecutor() {
    }

    public static Future<?> execute(Runnable task) {
        // A task's exception is kept in the returned Future and never thrown on the pool thread.
        return WORKER.submit(task);
    }

    public static Future<?> executeIo(Runnable task) {
        return IO.submit(task);
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMain(Runnable task) {
        // On the main thread the task runs before this returns, not after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }
}
