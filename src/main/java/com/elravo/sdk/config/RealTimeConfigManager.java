package com.elravo.sdk.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * ADNs blocked at run time by a remote push, before the next config fetch.
 */
public final class RealTimeConfigManager {
    private static final RealTimeConfigManager INSTANCE = new RealTimeConfigManager();
    /**
     * Synchronized, because pushes and ad requests may touch the set from different threads.
     */
    private final Set<Integer> blocked = Collections.synchronizedSet(new HashSet<>());

    public static RealTimeConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking twice or unblocking an ADN that is not blocked has no further effect.
     */
    public void setBlocked(int adnId, boolean block) {
        if (block) {
            blocked.add(adnId);
        } else {
            blocked.remove(adnId);
        }
    }

    public boolean blockAdn(int adnId) {
        return blocked.contains(adnId);
    }
}
