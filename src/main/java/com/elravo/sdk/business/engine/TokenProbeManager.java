package com.elravo.sdk.business.engine;

import com.elravo.baseutil.Md5Util;
import com.elravo.logger.NHLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Checks the config token against the kv pairs the config came with: the token is the MD5 of the
 * first maxProbeSize pairs in key order, "k=v" joined by "&", then the mediation kv pairs.
 */
public final class TokenProbeManager {
    private static final TokenProbeManager INSTANCE = new TokenProbeManager();

    public static TokenProbeManager getInstance() {
        return INSTANCE;
    }

    public boolean checkToken(SlotContext slot, String token, int maxProbeSize, JSONObject kvPairs,
                              String mediationKvPairs, JSONObject slotConfig) {
        List<String> keys = new ArrayList<>();
        // Null kv pairs give no keys, so only the mediation pairs are hashed.
        for (Iterator<String> it = kvPairs == null ? null : kvPairs.keys(); it != null && it.hasNext(); ) {
            keys.add(it.next());
        }
        // Sorting makes the string independent of the order of keys in the JSON.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() && i < maxProbeSize; i++) {
            // For example, {b:2,a:1,c:3} with maxProbeSize 2 and mediation pairs "x" gives
            // "a=1&b=2x", with no separator before the mediation part.
            sb.append(i == 0 ? "" : "&").append(keys.get(i)).append('=').append(kvPairs.optString(keys.get(i)));
        }
        sb.append(mediationKvPairs == null ? "" : mediationKvPairs);
        // The comparison ignores case, so an upper-case or lower-case hex token both match.
        boolean ok = Md5Util.md5(sb.toString()).equalsIgnoreCase(token);
        if (!ok) {
            NHLogger.sendException("config token mismatch, slot: " + slot.getSlotKey());
        }
        return ok;
    }
}
