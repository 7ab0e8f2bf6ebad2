/*
 * Runs sensor hit tasks on one background thread, so they execute one by one in the order given.
 */
package com.meltezo.base.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService SENSOR_HIT = Executors.newSingleThreadExecutor();

    public static void runInSensorHitThread(Runnable runnable) {
        SENSOR_HIT.execute(runnable);
    }
}
