/*
 * Test helpers that build an AdContext on the Robolectric application with a default GlobalConfig,
 * optionally store a server config for one slot key, and make slot contexts and per-network
 * configs from plain JSON.
 */
package com.elravo;

import com.elravo.api.GlobalConfig;
import com.elravo.api.RequestInfo;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Builds an engine with a stored server config, the way the host starts the SDK. */
public final class ElravoTestSupport {
    private ElravoTestSupport() {
    }

    public static AdContext engine(String slotKey, String configJson) throws Exception {
        AdContext engine = new AdContext(RuntimeEnvironment.getApplication(), new GlobalConfig());
        // A null configJson stores nothing; malformed JSON throws from the JSONObject constructor.
        if (configJson != null) {
            engine.getConfigs().updateConfigs(slotKey, new JSONObject(configJson));
        }
        return engine;
    }

    public static SlotContext slot(AdContext engine, String slotKey) {
        return new SlotContext(engine, slotKey, new RequestInfo());
    }

    public static ServerAdnConfig adn(int adnId, String pid, int requestLevel) throws Exception {
        // Only three keys are set: adn(1, "p1", 2) parses
        // {"adn_id":1,"placement_id":"p1","request_level":2}.
        return new ServerAdnConfig(new JSONObject().put("adn_id", adnId).put("placement_id", pid).put("request_level", requestLevel));
    }
}
