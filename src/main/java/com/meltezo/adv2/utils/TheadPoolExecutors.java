/*
 * Holds one process-wide single-thread executor, so tasks handed to diskIO() run one at a time in
 * submission order.
 */
package com.meltezo.adv2.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TheadPoolExecutors {

    private static final TheadPoolExecutors INSTANCE = new TheadPoolExecutors();
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    public static TheadPoolExecutors getInstance() {
        return INSTANCE;
    }

    /**
     * Every call returns the same executor.
     */
    public ExecutorService diskIO() {
        return diskIO;
    }
}
