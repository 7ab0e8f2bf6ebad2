/*
 * A single shared instance that always queues the task on the main thread, even when the caller is
 * already on it, unlike TaskExecutor.runOnMain.
 */
package com.vivo.mobilead.util;

/**
 * Posts work to the main thread.
 */
public final class HandlerUtil {
    private static final HandlerUtil INSTANCE = new HandlerUtil();

    private HandlerUtil() {
    }

    public static HandlerUtil getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        TaskExecutor.mainHandler().post(task);
    }
}
