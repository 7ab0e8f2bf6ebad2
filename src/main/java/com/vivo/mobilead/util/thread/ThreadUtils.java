/*
 * Static shortcuts over TaskExecutor; runOnWorker submits through TaskExecutor.execute and hands
 * back its Future for waiting or cancelling.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.TaskExecutor;

import java.util.concurrent.Future;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnMain(Runnable task) {
        TaskExecutor.runOnMain(task);
    }

    public static Future<?> runOnWorker(Runnable task) {
        return TaskExecutor.execute(task);
    }
}
