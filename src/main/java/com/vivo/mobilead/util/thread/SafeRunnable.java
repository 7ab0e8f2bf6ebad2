/*
 * Base task whose body, safelyRun, is wrapped so that any Throwable, errors included, is logged
 * instead of escaping run.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

public abstract class SafeRunnable implements Runnable {
    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }
}
