package com.elravo.api;

import android.util.Pair;

import org.json.JSONObject;

/** Extended touch area of an ad view (AdnProduct key 1102). */
public interface ISdkExTouchAreaService {
    double getExtendHeight();

    JSONObject getRemoteConfig();

    /**
     * The Pair is raw, so callers must cast its first and second values.
     */
    Pair getExtendHeightInfo();
}
