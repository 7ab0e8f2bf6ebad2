/*
 * Static, non-instantiable shortcut that hands a task to TaskExecutor.executeIo.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.TaskExecutor;

public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.executeIo(task);
    }
}
