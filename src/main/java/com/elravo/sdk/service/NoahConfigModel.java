/*
 * Holds the SDK's mediation configuration as one JSON document, loaded from a file store at
 * construction and written back after each merge. Every lookup goes through layers: a base-class
 * cache first, then the slot's ADN config, the slot's sdk_configs or its own fields, and last the
 * global_config. At each layer an empty string counts as unset, so the next layer or the caller's
 * default applies. updateConfigs merges one slot's server response into a copy of the document and
 * swaps it in. It then persists the document, stamps update times in shared preferences and
 * notifies per-key listeners of global changes; the expiry checks compare those stamps with
 * configured intervals.
 */
package com.elravo.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elravo.api.GlobalConfig;
import com.elravo.api.ICustomStatProvider;
import com.elravo.api.SdkDebugEnvoy;
import com.elravo.baseutil.NumberParser;
import com.elravo.baseutil.StringUtil;
import com.elravo.common.ThreadManager;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.CacheManager;
import com.elravo.sdk.business.cache.CacheResult;
import com.elravo.sdk.business.cache.ResourceCacheHelper;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.ConfigFileStore;
import com.elravo.sp.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoahConfigModel extends BaseConfigModel {

    /**
     * Holds the persisted JSON text. The constructor reads it once, saveConfig rewrites it, and
     * clear and a failed parse delete it.
     */
    public ConfigFileStore configStore;
    /**
     * Readers use this field without locking. updateConfigs edits a copy and assigns the finished
     * object, so a reader sees either the old document or the new one. It is null until a config
     * is read or received.
     */
    public JSONObject configJson;

    public NoahConfigModel(Context context, AdContext ctx) {
        super(context, ctx);
        configStore = new ConfigFileStore(context, "noah_config");
        // This must run after configStore is assigned, because it reads from it. If the file is
        // missing or cannot be parsed, configJson stays null and every lookup falls back to the
        // caches or to the caller's defaults.
        readConfigData();
    }

    @Override
    public JSONObject getNullJson() {
        return configJson;
    }

    public boolean isConfigExpired() {
        // The interval is in milliseconds, and the default 3600000 is one hour. A value of zero or
        // less turns expiry off entirely.
        long expire = getGlobalSdkConfigLong("expire", 3600000L);

        if (expire <= 0) {
            return false;
        }

        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context, "sp_noah_config");
        long updateTime = sharedPreferences.getLong("all_configs_update_time", -1);
        // If no all_configs_update_time was ever stored, the default of -1 is read and the config
        // counts as expired. saveSlotUpdateTime writes it with each slot's time.
        if (updateTime <= 0) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        // Example: with the stamp at 1,000,000 and the default expire, the config counts as
        // expired from 4,600,001 onward.
        return (currentTime - updateTime) > expire;
    }

    @Override
    public boolean isSlotExpired(String slotKey) {
        // A slot can only expire once the whole config has expired. The slot's own stamp is
        // consulted only after that.
        if (!isConfigExpired()) {
            return false;
        }

        // The first argument is the slot key, so the slot's sdk_configs value for expire wins.
        // After that comes the global value, then one hour.
        long expire = getLongConfig(slotKey, "expire", 3600000L);

        if (expire <= 0) {
            return false;
        }

        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context, "sp_noah_config");
        // saveSlotUpdateTime writes this key; for example, slot "s1" is stored under "slot_s1".
        long updateTime = sharedPreferences.getLong("slot_" + slotKey, -1);
        if (updateTime <= 0) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        return (currentTime - updateTime) > expire;
    }

    @Override
    public JSONObject getKvPairs() {
        // Returns null both when no config is loaded and when the loaded config has no kv_pairs
        // object.
        return (configJson != null) ? configJson.optJSONObject("kv_pairs") : null;
    }

    public String getDmpData() {
        // With a config loaded, optString returns "" for a missing field, never null.
        // updateConfigs depends on this when it calls equals on the result.
        return (configJson != null) ? configJson.optString("dmp_data") : null;
    }

    @Override
    public String getDmpLabel() {
        // A non-empty label from the base-class cache overrides the one in the document.
        String dmpLabel = getCachedDmpLabel();
        if (StringUtil.isNotEmpty(dmpLabel)) {
            return dmpLabel;
        }

        return (configJson != null) ? configJson.optString("dmp_label") : "";
    }

    /**
     * Get the api version.
     *
     * @return the api version, "2.0" when the config has none, or "invalid" when no config is loaded.
     */
    @Override
    public String getApiVersion() {
        String apiVer = getCachedApiVersion();
        if (StringUtil.isNotEmpty(apiVer)) {
            return apiVer;
        }

        return (configJson != null) ? configJson.optString("api_ver", "2.0") : "invalid";
    }

    /**
     * 广告位是否已经配置；true: 已配置; false: 未配置。
     * 若广告位返回了配置信息，说明广告位已经配置。
     */
    @Override
    public boolean isSlotCached(String slotKey) {
        // A slot counts as configured when its slot_key lookup yields a non-empty value, taken
        // from the cache or from the matching entry in slot_configs.
        String slotRet = getSlotStringConfig(slotKey, "slot_key", "");
        return StringUtil.isNotEmpty(slotRet);
    }

    @Override
    public int getAdType(String slotKey) {
        return getSlotIntConfig(slotKey, "ad_type", -1);
    }

    @Override
    public boolean isRenderTypeTemplate(String slotKey) {
        // Only the value 1 means template. A missing or unparsable field yields 0, which gives
        // false.
        int type = getSlotIntConfig(slotKey, "render_type", 0);
        return type == 1;
    }

    @Override
    public String getExpIds(String slotKey) {
        return getSlotStringConfig(slotKey, "exp_ids", "");
    }

    @Override
    public String getFlowId(String slotKey) {
        return getSlotStringConfig(slotKey, "flow_id", "");
    }

    @Override
    public JSONArray getShowTemplates(String slotKey) {
        // optString turns a JSON array into its text form. So the field parses here whether it is
        // stored as a real array or as a string holding one.
        String ids = getSlotStringConfig(slotKey, "ad_show_templates", null);
        if (StringUtil.isEmpty(ids)) {
            return null;
        }
        try {
            return new JSONArray(ids);
        } catch (JSONException e) {
            if(SdkDebugEnvoy.getInstance().isDebugEnable()){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public JSONObject getNewModel(String slotKey) {
        // As with the show templates, this accepts either a nested object or a string holding one,
        // because optString turns an object into its text form.
        String newModel = getSlotStringConfig(slotKey, "new_model", null);
        if (StringUtil.isEmpty(newModel)) {
            return null;
        }
        try {
            return new JSONObject(newModel);
        } catch (JSONException e) {
            if(SdkDebugEnvoy.getInstance().isDebugEnable()){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getConfigUrl(boolean backup) {
        if (backup) {
            // Both keys fall back to the same default address when the global config lacks them.
            return getGlobalSdkConfigString("config_url_bk", "https://partner.mediation.example/mediations");
        } else {
            return getGlobalSdkConfigString("config_url", "https://partner.mediation.example/mediations");
        }
    }

    @Override
    public synchronized String getExtendedResources() {
        // The helper's cached resources take precedence over the extended_resources field in the
        // config. Synchronized like updateConfigs, so the resource service, started in the middle
        // of an update, reads the merged config.
        String resources = ResourceCacheHelper.getInstance().getExtendedResources();
        // An empty helper value falls through to the document's field, which is "" when absent and
        // null when no config is loaded.
        if (StringUtil.isNotEmpty(resources)) {
            return resources;
        }

        return (configJson != null) ? configJson.optString("extended_resources") : null;
    }

    @Override
    public int getIntConfig(String key, String defaultValue, int unsetValue) {
        // Despite the parameter names, the first argument is a slot key and the second is the
        // config key. findConfig checks the slot's sdk_configs, then the global config. unsetValue
        // is also passed to NumberParser as the fallback for text it cannot parse.
        String temp = findConfig(key, defaultValue);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseInt(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public int getIntConfigWithParams(String cacheKey, String key, Map localCacheMap, int unsetValue) {
        // A value from CacheManager for localCacheMap takes precedence. Otherwise cacheKey is used
        // as the slot key for the normal slot-then-global lookup.
        String temp = CacheManager.getInstance().getConfig(cacheKey, localCacheMap);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseInt(temp, unsetValue);
        }

        return getIntConfig(cacheKey, key, unsetValue);
    }

    @Override
    public int getIntConfigWithCondition(String cacheKey, String key, Map localCacheMap, ConfigCondition cacheKeyNoGroup, int unsetValue) {
        int ret = unsetValue;

        // A null result, or a result with an empty value, falls back to the same slot-then-global
        // lookup.
        CacheResult rst = CacheManager.getInstance().getConfigResult(cacheKey, localCacheMap, cacheKeyNoGroup);
        String temp = rst != null ? rst.value : null;
        if (StringUtil.isNotEmpty(temp)) {
            ret = NumberParser.parseInt(temp, unsetValue);
        } else {
            ret = getIntConfig(cacheKey, key, unsetValue);
        }

        return ret;
    }

    @Override
    public long getLongConfig(String key, String defaultValue, long unsetValue) {
        String temp = findConfig(key, defaultValue);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseLong(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public int getGlobalSdkConfigInt(String key, int unsetValue) {
        // Reads only the cached or document global_config and never looks at slot data.
        String temp = getGlobalConfig(key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseInt(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public long getGlobalSdkConfigLong(String key, long unsetValue) {
        String temp = getGlobalConfig(key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseLong(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public String getGlobalSdkConfigString(String key, String unsetValue) {
        String temp = getGlobalConfig(key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }

        return unsetValue;
    }

    @Override
    public int getSlotIntConfig(String slotKey, String key, int unsetValue) {
        // Reads the slot entry's top-level fields, not its sdk_configs, and never falls back to
        // the global config.
        String temp = findSlotConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseInt(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public long getSlotLongConfig(String slotKey, String key, long unsetValue) {
        String temp = findSlotConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseLong(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public int getIntDefault(String slotKey, String key) {
        // Returns -1 whatever slot and key are passed.
        return -1;
    }

    @Override
    public String getSlotStringConfig(String slotKey, String key, String unsetValue) {
        String temp = findSlotConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }

        return unsetValue;
    }

    @Override
    public int getIntByPath(String slotKey, int adnId, String key, int unsetValue) {
        // Three layers apply here: the slot's entry for this adnId, then the slot's sdk_configs,
        // then global_config.
        String temp = getAdnConfig(slotKey, adnId, key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseInt(temp, unsetValue);
        }
        return unsetValue;
    }

    @Override
    public long getLongByPath(String slotKey, int adnId, String key, long unsetValue) {
        String temp = getAdnConfig(slotKey, adnId, key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseLong(temp, unsetValue);
        }
        return unsetValue;
    }

    @Override
    public String getStringByPath(String slotKey, int adnId, String key, String unsetValue) {
        String temp = getAdnConfig(slotKey, adnId, key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }
        return unsetValue;
    }

    @Override
    public String getStringConfig(String slotKey, String key, String unsetValue) {
        // Uses the same slot sdk_configs then global chain as getIntConfig, and returns unsetValue
        // when both are empty.
        String temp = findConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }

        return unsetValue;
    }

    @Override
    public float getFloatConfig(String slotKey, String key, float unsetValue) {
        String temp = findConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return NumberParser.parseFloat(temp, unsetValue);
        }

        return unsetValue;
    }

    @Override
    public String getContextString(String key, String defValue) {
        // A cached value wins. After that comes the document's context_data, and a missing or
        // empty value there yields defValue.
        String value = getCachedString(key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        }

        if (configJson == null) {
            return defValue;
        }

        JSONObject ctxData = configJson.optJSONObject("context_data");
        if (ctxData == null) {
            return defValue;
        }

        value = ctxData.optString(key);
        if (StringUtil.isEmpty(value)) {
            return defValue;
        }
        return value;
    }

    public String findConfig(String slotKey, String key) {
        // The slot layer is checked first. Example: if the slot's sdk_configs has expire "600000"
        // and global_config has "3600000", the result is "600000"; an empty slot value falls
        // through to the global one.
        String temp = findSdkConfig(slotKey, key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }

        temp = getGlobalConfig(key);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        }

        // Returns null, not "", when neither layer has a value.
        return null;
    }

    @Override
    public String getMediationServerIp(String slotKey) {
        return getSlotStringConfig(slotKey, "mediation_server_ip", "");
    }

    @Override
    public synchronized void updateConfigs(String slot, JSONObject slotJson) {
        RunLog.d("NoahConfigModel", "update configs by slot " + slot);

        // This flag gates both the disk write and the update-time stamps below.
        boolean shouldSaveConfig = false;
        String extendedResources = null;

        // current json config.
        JSONObject target = configJson;
        // Listeners are compared against the global config as it stands before the merge, so they
        // see the old-to-new difference. When the response has no global_config,
        // notifyConfigChanged returns at once.
        notifyConfigChanged(target != null ? target.optJSONObject("global_config") : null,
                slotJson != null ? slotJson.optJSONObject("global_config") : null);

        if (target == null) {
            // With no document loaded yet, the response is adopted as it is, without copying.
            // slotJson must be non-null here.
            configJson = slotJson;
            extendedResources = slotJson.optString("extended_resources");
            if (StringUtil.isNotEmpty(extendedResources)) {
                loadExtendedResources(extendedResources);
            }
            shouldSaveConfig = true;
        } else {
            try {
                // clone configJson.
                target = copyJson(configJson);

                JSONObject globalConfig = slotJson.optJSONObject("global_config");
                if (globalConfig != null) {
                    // The whole global_config object is replaced, not merged key by key.
                    target.put("global_config", globalConfig);
                    shouldSaveConfig = true;
                }

                // A response without this field reads as "". If the local value is non-empty, it
                // is replaced by "" and loadExtendedResources runs with "".
                extendedResources = slotJson.optString("extended_resources");
                String localRes = target.optString("extended_resources");
                if (!TextUtils.equals(localRes, extendedResources)) {
                    target.put("extended_resources", extendedResources);
                    shouldSaveConfig = true;

                    loadExtendedResources(extendedResources);
                }

                JSONArray array = slotJson.optJSONArray("slot_configs");
                if (array != null) {
                    JSONArray targetArray = target.optJSONArray("slot_configs");
                    if (targetArray == null) {
                        // With no local slot list, the incoming array is taken over whole,
                        // including entries that lack a slot_key.
                        target.put("slot_configs", array);
                        shouldSaveConfig = true;
                    } else {
                        // replace the slot with the same key, or append it when new.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject slotConfig = array.optJSONObject(i);
                            if (slotConfig != null) {
                                String slotKey = slotConfig.optString("slot_key");
                                if (StringUtil.isNotEmpty(slotKey)) {
                                    boolean replaced = false;
                                    for (int j = 0; j < targetArray.length(); j++) {
                                        JSONObject targetSlot = targetArray.optJSONObject(j);
                                        if (targetSlot != null && slotKey.equals(targetSlot.optString("slot_key"))) {
                                            // Replacing in place keeps the slot's position in the
                                            // array. Only the first local entry with that key is
                                            // replaced.
                                            targetArray.put(j, slotConfig);
                                            replaced = true;
                                            break;
                                        }
                                    }
                                    if (!replaced) {
                                        targetArray.put(slotConfig);
                                    }
                                    // This is set for every keyed incoming slot, even one
                                    // identical to the stored entry.
                                    shouldSaveConfig = true;
                                }
                            }
                        }
                    }
                }

                JSONObject contextData = slotJson.optJSONObject("context_data");
                if (contextData != null) {
                    target.put("context_data", contextData);
                    shouldSaveConfig = true;
                }

                // The "2.0" fallback means a missing api_ver still gets written. Only an
                // explicitly empty value leaves the stored version alone.
                String apiVersion = slotJson.optString("api_ver", "2.0");
                if (StringUtil.isNotEmpty(apiVersion)) {
                    target.put("api_ver", apiVersion);
                    shouldSaveConfig = true;
                }

                // dmp data.
                String dmp = getDmpData();
                String slotDmp = slotJson.optString("dmp_data");
                if (!dmp.equals(slotDmp)) {
                    target.put("dmp_data", slotDmp);
                    shouldSaveConfig = true;
                }

                // dmp label.
                String dmpLabel = getDmpLabel();
                String slotDmpLabel = slotJson.optString("dmp_label");
                if (!dmpLabel.equals(slotDmpLabel)) {
                    target.put("dmp_label", slotDmpLabel);
                    shouldSaveConfig = true;
                }

                // kv pairs.
                JSONObject kvPairs = slotJson.optJSONObject("kv_pairs");
                if (kvPairs != null) {
                    target.put("kv_pairs", kvPairs);
                    shouldSaveConfig = true;
                }

                // The copy replaces the live document only when something changed; otherwise it is
                // discarded.
                if (shouldSaveConfig) {
                    configJson = target;
                }
            } catch (JSONException e) {
                // Because the edits were on the copy, configJson keeps its state from before the
                // call. The flag may already be true, though, so the existing document is still
                // saved and the slot stamped below.
                RunLog.e("NoahConfigModel", "updateConfigs error: %s", configJson.toString());
                NHLogger.sendException(e);
            }

        }
        // The write to disk and the slot timestamp happen only when something was merged.
        // notifySlotUpdated is called for this slot either way.
        if (shouldSaveConfig) {
            // saveConfig locks the same monitor, which this thread already holds. Java monitors
            // are reentrant, so this does not block.
            saveConfig();
            saveSlotUpdateTime(slot);
        }
        // This is called on every update, whether or not anything was merged.
        notifySlotUpdated(slot);
    }

    @Override
    public JSONArray getMediations(String slot) {
        // Use backup mediations if present.
        JSONArray bk = getCachedMediations(slot);
        if (bk != null && bk.length() > 0) {
            return bk;
        }

        if (configJson == null || StringUtil.isEmpty(slot)) {
            return null;
        }

        JSONArray slots = configJson.optJSONArray("slot_configs");
        if (slots == null || slots.length() <= 0) {
            return null;
        }

        for (int i = 0; i < slots.length(); i++) {
            JSONObject obj = slots.optJSONObject(i);
            if (obj != null && slot.equals(obj.optString("slot_key"))) {
                // The first entry with a matching slot_key decides. The result is null if that
                // entry has no mediations array.
                return obj.optJSONArray("mediations");
            }
        }
        return null;
    }

    @Override
    public synchronized void clear() {
        RunLog.d("NoahConfigModel", "clear all configs.");
        // super.clear runs first, and then the in-memory document and the file are dropped. After
        // this, saveConfig writes nothing until a new config arrives.
        super.clear();
        configJson = null;
        configStore.delete();
    }

    @Override
    public boolean isPersonalRecommendEnabled(String slotKey) {
        return getIntConfig(slotKey, "enable_personal_recommend", 1) == 1;
    }

    @Override
    public void registerListener(ServerConfig.Listener listener) {
        String[] keys = listener.getKeys();
        // A listener that reports no keys is not registered at all.
        if (keys == null || keys.length <= 0) {
            return;
        }

        for (String key : keys) {
            // The lock is taken per key, so a listener registered for several keys is added under
            // each one in turn. The notify runnable holds the same lock while it iterates over
            // listeners.
            synchronized (listeners) {
                ArrayList<ServerConfig.Listener> listeners = this.listeners.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    this.listeners.put(key, listeners);
                }
                // Duplicates are not checked, so a listener registered twice for a key is notified
                // twice.
                listeners.add(listener);
            }
        }
    }

    public final void notifyConfigChanged(JSONObject original, JSONObject newConfig) {
        // Nothing happens when the incoming response carries no global config.
        if (newConfig == null) {
            return;
        }

        if (!listeners.isEmpty()) {
            // Nothing is posted while no listeners exist. The comparison runs later, in the posted
            // Runnable, under the listeners lock.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    synchronized (listeners) {
                        for (Map.Entry<String, ArrayList<ServerConfig.Listener>> entry : listeners.entrySet()) {
                            String name = entry.getKey();

                            Object original1 = null;
                            try {
                                // A key missing from the old global config compares as null, so
                                // any new value counts as a change.
                                original1 = (original == null ? null : original.opt(name));
                                // get throws JSONException when the key is absent from the new
                                // global config. The catch below skips that key, and the loop goes
                                // on with the next one.
                                Object newConf1 = newConfig.get(name);

                                // Strings and numbers compare by content. JSONObject and JSONArray
                                // do not override equals, so nested values compare by reference
                                // and count as changed.
                                if (newConf1 == null || newConf1.equals(original1)) {
                                    continue;
                                }

                                ArrayList<ServerConfig.Listener> listeners = entry.getValue();
                                if (listeners == null || listeners.isEmpty()) {
                                    continue;
                                }

                                for (ServerConfig.Listener listener : listeners) {
                                    // Listeners receive only the new value, and they are called
                                    // while the lock is held.
                                    listener.onConfigChanged(name, newConf1);
                                }
                            } catch (JSONException e) {
                                if (SdkDebugEnvoy.getInstance().isDebugEnable()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public final void readConfigData() {
        boolean success = false;
        // The array lets the store report a status code. If the store never sets it, -999 remains
        // and is reported to stats unchanged.
        int[] readResult = {-999};
        String configStr = configStore.read(readResult);

        if (StringUtil.isNotEmpty(configStr)) {
            try {
                configJson = new JSONObject(configStr);
                success = true;
            } catch (JSONException e) {
                // On a parse failure, the first and last 100 bytes of the file are logged in hex.
                RunLog.e("NoahConfigModel", "HEAD HEX: %s", configStore.toHex(0, 100));
                RunLog.e("NoahConfigModel", "TAIL HEX: %s", configStore.toHex((int) configStore.size() - 100, 100));
                // delete() is evaluated as a log argument, so the unreadable file is removed
                // whether or not the line is logged. configJson stays null.
                RunLog.e("NoahConfigModel", "readConfigData error, saveFile size: %d, configStr: %s, delete: %s", configStore.size(), configStr, configStore.delete());
                NHLogger.sendException(e);
            }
        }

        // The stat is reported after every read, including an empty or missing file, whenever a
        // provider is set.
        ICustomStatProvider provider = GlobalConfig.getCustomStatProvider();
        if (provider != null) {
            HashMap<String, String> tags = new HashMap<String, String>();
            tags.put("result", String.valueOf(readResult[0]));
            tags.put("json_parse", String.valueOf(success));
            tags.put("size", String.valueOf(configStr != null ? configStr.length() : 0));

            provider.stat("noah_cfg_read_result", tags);
        }
    }

    /**
     * Synchronized together with updateConfigs and clear, so a write never serializes a
     * config that is only half replaced.
     */
    public final synchronized void saveConfig() {
        // There is nothing to write before the first config arrives or after clear.
        if (configJson == null) {
            return;
        }

        String configStr = configJson.toString();
        if (StringUtil.isNotEmpty(configStr)) {
            // The write result is only reported to stats and is not otherwise acted on.
            int result = configStore.write(configStr);

            ICustomStatProvider provider = GlobalConfig.getCustomStatProvider();
            if (provider != null) {
                HashMap<String, String> tags = new HashMap<String, String>();
                tags.put("result", String.valueOf(result));
                tags.put("size", String.valueOf(configStr.length()));

                provider.stat("noah_cfg_save_result", tags);
            }
        }
    }

    public String getGlobalConfig(String key) {
        if (StringUtil.isEmpty(key)) {
            // An empty key yields null before any cache or document access.
            return null;
        }

        String globalValue = getCachedGlobalValue(key);
        if (StringUtil.isNotEmpty(globalValue)) {
            return globalValue;
        }

        if (configJson == null) {
            return null;
        }

        JSONObject globalConfig = configJson.optJSONObject("global_config");
        if (globalConfig == null) {
            return null;
        }

        // optString returns "" for a missing key, and callers treat that as unset.
        return globalConfig.optString(key);
    }

    public String findSdkConfig(String slotKey, String key) {
        if (StringUtil.isEmpty(slotKey) || StringUtil.isEmpty(key)) {
            return null;
        }

        String slotValue = getCachedSdkConfig(slotKey, key);
        if (StringUtil.isNotEmpty(slotValue)) {
            return slotValue;
        }

        if (configJson == null) {
            return null;
        }

        // Only the first slot entry with a matching slot_key is considered.
        JSONArray slotConfigs = configJson.optJSONArray("slot_configs");
        if (slotConfigs == null || slotConfigs.length() <= 0) {
            return null;
        }

        for (int i = 0; i < slotConfigs.length(); i++) {
            JSONObject obj = slotConfigs.optJSONObject(i);
            if (obj != null && slotKey.equals(obj.optString("slot_key"))) {
                JSONObject sdkConfig = obj.optJSONObject("sdk_configs");
                // A slot without sdk_configs yields null, and a key missing from sdk_configs
                // yields "".
                return sdkConfig != null ? sdkConfig.optString(key) : null;
            }
        }

        return null;
    }

    public String findSlotConfig(String slotKey, String key) {
        if (StringUtil.isEmpty(slotKey) || StringUtil.isEmpty(key)) {
            return null;
        }

        String slotValue = getCachedSlotConfig(slotKey, key);
        if (StringUtil.isNotEmpty(slotValue)) {
            return slotValue;
        }

        if (configJson == null) {
            return null;
        }

        JSONArray slotConfigs = configJson.optJSONArray("slot_configs");
        if (slotConfigs == null || slotConfigs.length() <= 0) {
            return null;
        }

        for (int i = 0; i < slotConfigs.length(); i++) {
            JSONObject obj = slotConfigs.optJSONObject(i);
            if (obj != null && slotKey.equals(obj.optString("slot_key"))) {
                // This reads a top-level field of the slot entry, unlike findSdkConfig, which
                // reads inside sdk_configs.
                return obj.optString(key);
            }
        }

        return null;
    }

    public final String getAdnConfig(String slotKey, int adnId, String key) {
        // An ADN-level value overrides the slot and global values for the same key.
        String temp = findAdnConfig(slotKey, key, adnId);
        if (StringUtil.isNotEmpty(temp)) {
            return temp;
        } else {
            temp = findConfig(slotKey, key);
            return temp;
        }
    }

    public String findAdnConfig(String slotKey, String key, int adnId) {
        if (StringUtil.isEmpty(slotKey) || StringUtil.isEmpty(key)) {
            return null;
        }

        String slotAdnValue = getCachedAdnConfig(slotKey, key, adnId);
        if (StringUtil.isNotEmpty(slotAdnValue)) {
            return slotAdnValue;
        }

        if (configJson == null) {
            return null;
        }

        JSONArray slotConfigs = configJson.optJSONArray("slot_configs");
        if (slotConfigs == null || slotConfigs.length() <= 0) {
            return null;
        }

        JSONArray adnConfigs = null;
        for (int i = 0; i < slotConfigs.length(); i++) {
            JSONObject obj = slotConfigs.optJSONObject(i);
            if (obj != null && slotKey.equals(obj.optString("slot_key"))) {
                // The first slot entry with a matching key decides, even if it has no adn_config
                // array.
                adnConfigs = obj.optJSONArray("adn_config");
                break;
            }
        }

        if (adnConfigs == null || adnConfigs.length() <= 0) {
            return null;
        }

        for (int i = 0; i < adnConfigs.length(); i++) {
            JSONObject obj = adnConfigs.optJSONObject(i);

            // optInt returns 0 when adn_id is missing, so an adnId of 0 also matches entries
            // without one.
            if (obj != null && obj.optInt("adn_id") == adnId) {
                JSONObject configJsonObject = obj.optJSONObject("config");
                return configJsonObject != null ? configJsonObject.optString(key) : null;
            }
        }

        return null;
    }

    public final void saveSlotUpdateTime(String slot) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context, "sp_noah_config");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("slot_" + slot, System.currentTimeMillis());
        // all_configs_update_time is shared by all slots, so updating any one slot resets the
        // whole-config expiry that isSlotExpired checks first.
        editor.putLong("all_configs_update_time", System.currentTimeMillis());
        editor.apply();
    }

    public static JSONObject copyJson(JSONObject json) {
        JSONObject result = json;
        try {
            // The copy is made by serializing and reparsing. If that throws, the same instance is
            // returned, so the caller then edits the original.
            result = new JSONObject(json.toString());
        } catch (JSONException e) {
            RunLog.e("NoahConfigModel", "copyJson ", e);
        }
        return result;
    }
}
