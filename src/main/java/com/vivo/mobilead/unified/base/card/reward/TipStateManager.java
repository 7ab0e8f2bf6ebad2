package com.vivo.mobilead.unified.base.card.reward;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views registered for the reward tip state.
 */
public class TipStateManager {
    /**
     * There is one instance per process, so registered listeners stay referenced for the process
     * lifetime.
     */
    private static final TipStateManager INSTANCE = new TipStateManager();
    private final List<StateListener> listeners = new ArrayList<>();

    public static TipStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so registrations from several threads cannot corrupt the list. Duplicates are
     * kept.
     */
    public synchronized void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public interface StateListener {
        void onEnabled();

        void onDisabled();
    }
}
