package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.LoadResult;

public interface LoadResultListener {
    /**
     * Receives the outcome of a load as one LoadResult.
     */
    void onResult(LoadResult loadResult);
}
