package com.elravo.api;

import java.util.Map;

/** Answer of a reward query: 0 rewarded, 1 no reward, 3 nothing to query, -2 timeout. */
public interface IRewardsQueryCallback {
    /**
     * code is one of the values listed above; extra and map add detail to it.
     */
    void onResult(int code, int extra, Map map);
}
