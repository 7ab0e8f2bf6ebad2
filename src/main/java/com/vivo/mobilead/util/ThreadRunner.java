/*
 * Runs tasks on TaskExecutor's fixed worker pool of four threads.
 */
package com.vivo.mobilead.util;

public final class ThreadRunner {
    private ThreadRunner() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
