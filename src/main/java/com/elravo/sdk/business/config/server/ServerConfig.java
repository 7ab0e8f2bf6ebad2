/*
 * Declares the operations of the engine's server config store. They cover global SDK values,
 * per-slot values read with a typed default, values looked up under a slot and an ADN id, and slot
 * metadata and cache state. A slot's server response goes in through updateConfigs, and
 * getConfigUrl gives the primary or backup request URL. Two nested listener types let callers
 * follow changes: Listener for global keys, and ServerConfigRemovedListener for slot configs.
 */
package com.elravo.sdk.business.config.server;

import com.elravo.sdk.service.ConfigCondition;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server config of the engine: global, slot, sdk and adn values of the config store.
 */
public interface ServerConfig {
    void clear();
    String getGlobalSdkConfigString(String key, String defaultValue);
    int getGlobalSdkConfigInt(String key, int defaultValue);
    long getGlobalSdkConfigLong(String key, long defaultValue);
    String getContextString(String key, String defaultValue);
    JSONObject getKvPairs();
    boolean isPersonalRecommendEnabled(String slot);
    JSONArray getMediations(String slot);
    JSONArray getShowTemplates(String slot);
    String getFlowId(String slot);
    String getExpIds(String slot);
    int getAdType(String slot);
    boolean isRenderTypeTemplate(String slot);
    int getIntDefault(String slot, String key);
    String getStringConfig(String slot, String key, String defaultValue);
    int getIntConfig(String slot, String key, int defaultValue);
    int getIntConfigWithParams(String slot, String key, Map map, int defaultValue);
    int getIntConfigWithCondition(String slot, String key, Map map, ConfigCondition condition, int defaultValue);
    long getLongConfig(String slot, String key, long defaultValue);
    float getFloatConfig(String slot, String key, float defaultValue);
    int getSlotIntConfig(String slot, String key, int defaultValue);
    long getSlotLongConfig(String slot, String key, long defaultValue);
    String getSlotStringConfig(String slot, String key, String defaultValue);
    /**
     * Path lookups take an ADN id as well as the slot key, naming a value kept under one ADN of
     * that slot.
     */
    String getStringByPath(String slot, int adnId, String key, String defaultValue);
    int getIntByPath(String slot, int adnId, String key, int defaultValue);
    long getLongByPath(String slot, int adnId, String key, long defaultValue);
    String getDmpLabel();
    String getMediationServerIp(String slot);
    JSONObject getNewModel(String slot);
    JSONObject getNullJson();
    String getExtendedResources();
    String getApiVersion();
    boolean isSlotCached(String slot);
    boolean isSlotExpired(String slot);
    /**
     * MediationConfigFetcher calls this with the slot key and the whole response JSON after a
     * successful fetch.
     */
    void updateConfigs(String slot, JSONObject res);
    /**
     * MediationConfigFetcher asks with false first and with true after a failure.
     * ServerConfigManager only ever asks for the primary URL.
     */
    String getConfigUrl(boolean isBackup);
    /**
     * Registered listeners are the ones told about changes to the keys they name.
     */
    void registerListener(Listener listener);
    void addConfigRemovedListener(ServerConfigRemovedListener listener);
    JSONObject getSlotConfigJson(String slot);
    String getMediationKvPairs(String slot);
    int getSlotLevel(String slot);
    String getSlotType(String slot);
    String getSlotAppId(String slot);
    String getSlotPid(String slot);

    /** Told when one of its global config keys gets a new value. */
    abstract class Listener {
        /**
         * This is the same array the constructor got, so a caller that passed an array and later
         * changes it also changes what getKeys returns.
         */
        private final String[] keys;

        public Listener(String... keys) {
            this.keys = keys;
        }

        public String[] getKeys() {
            return keys;
        }

        public abstract void onConfigChanged(String key, Object value);
    }

    /** Told when a slot's stored config is replaced or dropped, so caches of it end. */
    interface ServerConfigRemovedListener {
        /**
         * Receives the key of the slot whose stored config was replaced or dropped.
         */
        void onConfigRemoved(String slotKey);
    }
}
