package com.elravo.monitor.plm;

import android.os.Process;
import android.os.SystemClock;

public final class ProcessStartTime {
    private ProcessStartTime() {
    }

    /** Seconds since this process started, or 0 or less when unknown. */
    public static long getProcessRuntimeSeconds() {
        // Integer division truncates, e.g. 2999 ms gives 2 seconds.
        return (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000;
    }
}
