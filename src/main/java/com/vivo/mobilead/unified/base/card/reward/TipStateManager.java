package com.vivo.mobilead.unified.base.card.reward;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds whether the reward tip is shown and tells every registered view when that changes.
 */
public class TipStateManager {
    private static final TipStateManager INSTANCE = new TipStateManager();
    private final List<StateListener> listeners = new ArrayList<>();

    public static TipStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        List<StateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (StateListener listener : copy) {
            if (enabled) {
                listener.onEnabled();
            } else {
                listener.onDisabled();
            }
        }
    }

    public interface StateListener {
        void onEnabled();

        void onDisabled();
    }
}
