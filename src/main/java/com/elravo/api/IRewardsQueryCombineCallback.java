package com.elravo.api;

import java.util.Map;

/** Collects the answers of several reward queries; each query is counted in before it starts. */
public interface IRewardsQueryCombineCallback {
    void onResult(int code, int extra, Map map);

    /**
     * Called before each query starts, so the combined result is not treated as complete too
     * early.
     */
    void incrementCallbackNum();
}
