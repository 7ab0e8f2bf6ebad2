/*
 * Bridges process-wide foreground and background changes to two plain Runnables. Registration is
 * posted through ThreadManager, and an androidx lifecycle observer maps ON_START to the foreground
 * task and ON_STOP to the background task.
 */
package com.elravo.monitor.plm;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elravo.common.ThreadManager;

public class DefaultLifecycleHandler implements NMPLMonitor.ILifecycleHandler {
    @Override
    public void handle(final Runnable foreground, final Runnable background) {
        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                // An observer added while the process is already started is brought up to the
                // current state, so ON_START can arrive straight after registration. NMPLMonitor's
                // duplicate-foreground check handles that case.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event evt) {
                        // Only ON_START and ON_STOP are acted on; all other lifecycle events fall
                        // through and do nothing.
                        switch (evt) {
                            case ON_START:
                                foreground.run();
                                break;
                            case ON_STOP:
                                background.run();
                                break;
                        }
                    }
                });
            }
        });
    }
}
