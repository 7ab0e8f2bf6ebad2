package com.vivo.mobilead.unified.base.card.reward;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views registered for the reward tip state.
 */
public class TipStateManager {
    private static final TipStateManager INSTANCE = new TipStateManager();
    private final List<StateListener> listeners = new ArrayList<>();

    public static TipStateManager getInstance() {
        return INSTANCE;
    }

    /** A view registers once; it leaves the list when it leaves the window and comes back with it. */
    public synchronized void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public interface StateListener {
        void onEnabled();

        void onDisabled();
    }
}
