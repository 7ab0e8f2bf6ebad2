/*
 * Finds a component's setting in two places: its own JSON config, then the slot's server config.
 * The default is used when neither has it.
 */
package com.elravo.sdk.business.component.base;

import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.service.ServiceLocator;

import org.json.JSONObject;

/**
 * Reads a component setting: the component's own config first (per ADN under "adn_config" by adn
 * id), then the slot's server config, then the default.
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static String getString(JSONObject config, String slotKey, String key, String def) {
        // A key that is present wins even when its value cannot be converted. For example,
        // {"n":"abc"} makes getInt return def without asking the server config.
        if (config != null && config.has(key)) {
            return config.optString(key, def);
        }
        // The server config may be missing, and then the default is returned.
        ServerConfig server = ServiceLocator.getInstance().getSdkConfig();
        return server == null ? def : server.getStringConfig(slotKey, key, def);
    }

    public static int getInt(JSONObject config, String slotKey, String key, int def) {
        if (config != null && config.has(key)) {
            return config.optInt(key, def);
        }
        ServerConfig server = ServiceLocator.getInstance().getSdkConfig();
        return server == null ? def : server.getIntConfig(slotKey, key, def);
    }

    public static long getLong(JSONObject config, String slotKey, String key, long def) {
        if (config != null && config.has(key)) {
            return config.optLong(key, def);
        }
        ServerConfig server = ServiceLocator.getInstance().getSdkConfig();
        return server == null ? def : server.getLongConfig(slotKey, key, def);
    }

    public static int getAdnInt(JSONObject config, String slotKey, int adnId, String key, int def) {
        // Per-ADN settings sit under "adn_config", keyed by the adn id as text. For example,
        // {"adn_config":{"7":{"k":3}}} gives 3 for adn 7 and key "k".
        JSONObject adns = config == null ? null : config.optJSONObject("adn_config");
        JSONObject adn = adns == null ? null : adns.optJSONObject(String.valueOf(adnId));
        if (adn != null && adn.has(key)) {
            return adn.optInt(key, def);
        }
        ServerConfig server = ServiceLocator.getInstance().getSdkConfig();
        // Without a per-ADN value this goes to the server's per-ADN path and ignores the same key
        // at the config's top level.
        return server == null ? def : server.getIntByPath(slotKey, adnId, key, def);
    }
}
