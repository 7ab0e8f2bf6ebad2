package com.vivo.mobilead.util;

import android.content.Context;

public final class DialogUtil {
    private DialogUtil() {
    }

    /** Shows the dialog on the main thread, unless its Activity is finishing. */
    public static void show(final DialogShowTask task, Context context) {
        // Finishing is checked here, before posting, and not again when the task runs on the main
        // thread.
        if (task == null || ActivityStateUtils.isFinishing(context)) {
            return;
        }
        TaskExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                task.show();
            }
        });
    }
}
