/*
 * Static, non-instantiable shortcut that posts a task through TaskExecutor.runOnMain.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.TaskExecutor;

public final class ThreadDispatcher {
    private ThreadDispatcher() {
    }

    public static void runOnMain(Runnable task) {
        TaskExecutor.runOnMain(task);
    }
}
