/*
 * Static helpers for config requests: the encryption switch read from the engine's global config,
 * and a Request2 built from a JSON body.
 */
package com.elravo.sdk.common.net.request;

import com.elravo.sdk.business.engine.AdContext;

import org.json.JSONObject;

import java.util.Map;

public final class RequestHelper {
    private RequestHelper() {
    }

    /** Whether config responses come encrypted; set by global config "config_encrypt" = 1. */
    public static boolean isEncryptEnabled(AdContext engine) {
        return engine.getConfigs().getGlobalSdkConfigInt("config_encrypt", 0) == 1;
    }

    public static Request2 createRequest(AdContext engine, JSONObject body, String url, Map<String, Object> extras) {
        // A null body becomes a null string, which Request2 sends as an empty body; extras become
        // the request data.
        return new Request2(url, body == null ? null : body.toString(), extras);
    }
}
