/*
 * A single shared instance that always queues the task on the main thread, even when called from
 * it, unlike TaskExecutor.runOnMain.
 */
package com.vivo.mobilead.util;

/**
 * Posts work to the main thread.
 */
public final class UiHandler {
    private static final UiHandler INSTANCE = new UiHandler();

    private UiHandler() {
    }

    public static UiHandler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        TaskExecutor.mainHandler().post(task);
    }
}
