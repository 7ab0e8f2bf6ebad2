/*
 * Stores ad configuration as JSON files under the app's files directory. One shared file holds the
 * api version, DMP fields, context, global config, model, new model, kv pairs and extended
 * resources, and each slot has its own file named by its slot key. The constructor loads the
 * shared file into public fields, while slot files are read lazily into slotConfigCache through
 * getSlotConfigJson. Lookups try the base class's cached getters first, then the slot file, then
 * global_config. updateConfigs replaces the in-memory values from a server response, rewrites the
 * shared file and the matching slot file, records the per-slot timestamp that isSlotExpired reads,
 * and notifies listeners. migrateOldConfig splits the single older config file into this layout on
 * a background thread, then writes the flag file that loadUseNewModelFlag checks.
 */
package com.elravo.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elravo.baseutil.FileUtils;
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
import com.elravo.sdk.iso.ReflectInvoker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoahConfigModel2 extends BaseConfigModel {
    private static final String CONFIG_DIR_NAME = "noah_ads";
    private static final String CONFIG_NAME_OF_NEW_MODEL = "noah_config_n";
    private static final String CONFIG_NAME_OF_THREE_IN_ONE = "three_in_one";
    private static final String FLAG_FILE_NAME = "._n_f_lag";
    private static final String KEY_CONTEXT = "context_data";
    private static final String KEY_DMP_LABEL = "dmp_label";
    private static final String KEY_DMP_DATA = "dmp_data";
    private static final String KEY_KV_PAIRS = "kv_pairs";
    private static final String KEY_MODEL = "model";
    private static final String KEY_NEW_MODEL = "new_model";
    private static final String KEY_SLOT_CONFIGS = "slot_configs";
    private static final String KEY_API_VER = "api_ver";
    private static final String KEY_GLOBAL_CONFIG = "global_config";
    private static final String KEY_EXTENDED_RESOURCES = "extended_resources";
    private static final String TAG = "NoahConfigModelNew";
    /**
     * Static and shared by every instance; only loadUseNewModelFlag assigns it, from whether the
     * flag file exists.
     */
    public static boolean useNewConfigModel = false;

    public String apiVersion;
    public JSONObject contextData;
    public String dmpLabel;
    public JSONObject globalConfig;
    public String dmpData;
    public JSONObject kvPairs;
    public JSONObject model;
    public String extendedResources;
    public JSONObject newModel;
    /**
     * Maps a slot key to its parsed slot JSONObject. loadSlotConfig and updateConfigs fill it and
     * clear empties it; all of these are synchronized on this instance.
     */
    public final HashMap slotConfigCache = new HashMap<>();


    public NoahConfigModel2(Context context, AdContext adContext) {
        super(context, adContext);
        // Runs in the constructor so the fields reflect the saved file before any getter is
        // called. If the file is absent or unparseable, the fields keep their null defaults.
        loadThreeInOne();
    }


    /**
     * The flag file sits directly in noah_ads, beside the noah_config_n directory rather than
     * inside it, so clear, which deletes only getConfigDir, leaves it in place.
     */
    public static String getFlagFilePath(Context context) {
        return context.getFilesDir() + File.separator + CONFIG_DIR_NAME + File.separator + FLAG_FILE_NAME;
    }

    public static String getFlagPath(Context context) {
        return getFlagFilePath(context);
    }

    /**
     * Returns the directory <filesDir>/noah_ads/noah_config_n, which holds the shared file and
     * every slot file.
     */
    public final String getConfigDir(Context context) {
        return context.getFilesDir() + File.separator + CONFIG_DIR_NAME + File.separator + CONFIG_NAME_OF_NEW_MODEL;
    }

    public final synchronized void loadThreeInOne() {
        try {
            String content = FileUtils.readFile(getConfigDir(context) + File.separator + CONFIG_NAME_OF_THREE_IN_ONE, "utf-8");
            if (com.elravo.baseutil.StringUtil.isNotEmpty(content)) {
                JSONObject jo = new JSONObject(content);
                // A missing api_ver becomes "2.0". A missing dmp_label, dmp_data or
                // extended_resources becomes "" through optString, and a missing object key
                // becomes null.
                apiVersion = jo.optString(KEY_API_VER, "2.0");
                dmpLabel = jo.optString(KEY_DMP_LABEL);
                dmpData = jo.optString(KEY_DMP_DATA);
                contextData = jo.optJSONObject(KEY_CONTEXT);
                globalConfig = jo.optJSONObject(KEY_GLOBAL_CONFIG);
                model = jo.optJSONObject(KEY_MODEL);
                newModel = jo.optJSONObject(KEY_NEW_MODEL);
                kvPairs = jo.optJSONObject(KEY_KV_PAIRS);
                extendedResources = jo.optString(KEY_EXTENDED_RESOURCES);
            }
        } catch (Throwable e) {
            // Catches Throwable, so an unreadable file, malformed JSON or an unchecked exception
            // all leave the fields as they were and only report the error.
            NHLogger.sendException(e);
        }
    }

    public final synchronized JSONObject getSlotConfigJson(String slot) {
        // A cache hit returns without disk I/O. A slot with no file returns null and nothing is
        // cached, so each later lookup for that slot reads the disk again.
        JSONObject jsonObject = (JSONObject) slotConfigCache.get(slot);
        if (jsonObject == null) {
            jsonObject = loadSlotConfig(slot);
        }
        return jsonObject;
    }

    public final synchronized JSONObject loadSlotConfig(String slot) {
        JSONObject themeJo = null;
        try {
            // The slot string is used directly as the file name inside the config directory, the
            // same name that saveConfig and writeFile use.
            String content = FileUtils.readFile(getConfigDir(context) + File.separator + slot, "utf-8");
            if (com.elravo.baseutil.StringUtil.isNotEmpty(content)) {
                themeJo = new JSONObject(content);
                slotConfigCache.put(slot, themeJo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themeJo;
    }

    public final synchronized void saveConfig(String slot, JSONObject jo) {
        if (jo == null) return;

        File saveFile = new File(getConfigDir(context), slot);
        String joString = jo.toString();
        if (com.elravo.baseutil.StringUtil.isNotEmpty(joString)) {
            // Creates the config directory on the first save, because clear deletes it and a fresh
            // install has none.
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            FileUtils.writeFile(saveFile, joString, false, "utf-8");
        }
    }

    /**
     * Static counterpart of saveConfig for use without an instance, as in migration. It builds the
     * same path as getConfigDir, and null or empty content writes nothing.
     */
    public static void writeFile(Context context, String slot, String content) {
        if (content == null) return;

        String configDir = context.getFilesDir() + File.separator + CONFIG_DIR_NAME + File.separator + CONFIG_NAME_OF_NEW_MODEL;
        File saveFile = new File(configDir, slot);
        if (StringUtil.isNotEmpty(content)) {
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            FileUtils.writeFile(saveFile, content, false, "utf-8");
        }
    }

    public static boolean loadUseNewModelFlag(Context context) {
        // Only the file's existence counts, not its content. The result is stored in the static
        // field as well as returned.
        useNewConfigModel = FileUtils.exists(getFlagPath(context));
        RunLog.i(TAG, "should use new config model: " + useNewConfigModel);
        return useNewConfigModel;
    }

    public static void migrateOldConfig(final Context context) {
        // Work runs on a ThreadManager worker, so this returns before migration finishes. The flag
        // is written only after the shared and slot files; any Throwable before that point skips
        // the flag, so the old layout is migrated again on a later call.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                RunLog.i(TAG, "start migrate");
                String oldConfigDir = context.getFilesDir() + File.separator + CONFIG_DIR_NAME;
                // The old layout is a single noah_config file directly in noah_ads, holding the
                // shared keys plus a slot_configs array.
                String configString = FileUtils.readFile(oldConfigDir + File.separator + "noah_config", "utf-8");
                if (com.elravo.baseutil.StringUtil.isEmpty(configString)) {
                    //没有生成过旧配置,就不用迁移了
                    RunLog.i(TAG, "old config is empty");
                    // No old config exists, so the flag is written at once and the new layout is
                    // used with no files yet.
                    FileUtils.writeFile(new File(getFlagPath(context)), "1", false, "utf-8");
                    return;
                }
                try {
                    JSONObject oldJson = new JSONObject(configString);

                    //区分通用配置和 slot 配置
                    JSONObject newThreeInOne = new JSONObject();
                    JSONObject global = oldJson.optJSONObject(KEY_GLOBAL_CONFIG);
                    if (global != null) {
                        newThreeInOne.put(KEY_GLOBAL_CONFIG, global);
                    }

                    JSONObject model = oldJson.optJSONObject(KEY_MODEL);
                    if (model != null) {
                        newThreeInOne.put(KEY_MODEL, model);
                    }

                    JSONObject contextJson = oldJson.optJSONObject(KEY_CONTEXT);
                    if (contextJson != null) {
                        newThreeInOne.put(KEY_CONTEXT, contextJson);
                    }

                    // The fallback "2.0" is non-empty, so api_ver is written unless the old file
                    // stores an explicit empty string.
                    String apiVer = oldJson.optString(KEY_API_VER, "2.0");
                    if (com.elravo.baseutil.StringUtil.isNotEmpty(apiVer)) {
                        newThreeInOne.put(KEY_API_VER, apiVer);
                    }

                    String dmpLabel = oldJson.optString(KEY_DMP_LABEL);
                    if (com.elravo.baseutil.StringUtil.isNotEmpty(dmpLabel)) {
                        newThreeInOne.put(KEY_DMP_LABEL, dmpLabel);
                    }

                    // dmp_data is copied as stored (the old model keeps a string, a first response
                    // may hold an array). loadThreeInOne reads it back with optString as text.
                    Object dmpData = oldJson.opt(KEY_DMP_DATA);
                    if (dmpData != null) {
                        newThreeInOne.put(KEY_DMP_DATA, dmpData);
                    }

                    JSONObject kvPairs = oldJson.optJSONObject(KEY_KV_PAIRS);
                    if (kvPairs != null) {
                        newThreeInOne.put(KEY_KV_PAIRS, kvPairs);
                    }

                    JSONObject mediationKvPairs = oldJson.optJSONObject("mediation_kv_pairs");
                    if (mediationKvPairs != null) {
                        newThreeInOne.put("mediation_kv_pairs", mediationKvPairs);
                    }

                    // The content is at least "{}" here, so writeFile never skips the shared file
                    // even when none of the keys above are present.
                    writeConfigFile(context, CONFIG_NAME_OF_THREE_IN_ONE, newThreeInOne.toString());

                    //输出每个 slot 配置
                    JSONArray slotConfigs = oldJson.optJSONArray(KEY_SLOT_CONFIGS);
                    if (slotConfigs != null) {
                        for (int i = 0; i < slotConfigs.length(); i++) {
                            // Each element is written to a file named by its own slot_key, the
                            // same name that getSlotConfigJson later reads.
                            JSONObject slotJson = slotConfigs.optJSONObject(i);
                            String slotKey = slotJson.optString("slot_key");
                            writeConfigFile(context, slotKey, slotJson.toString());
                        }
                    }

                    //生成标记文件
                    FileUtils.writeFile(new File(getFlagPath(context)), "1", false, "utf-8");
                    RunLog.i(TAG, "migrate ok!");
                } catch (Throwable e) {
                    NHLogger.sendException(e);
                }
            }
        });
    }

    public static void writeConfigFile(Context context, String slotKey, String content) {
        writeFile(context, slotKey, content);
    }


    @Override
    public synchronized void clear() {
        // After this, getters fall back to cached values or defaults until updateConfigs runs or a
        // new instance reloads from disk. The flag file survives because it lies outside the
        // deleted directory.
        RunLog.d(TAG, "clear configs.");
        super.clear();

        contextData = null;
        apiVersion = null;
        kvPairs = null;
        dmpLabel = null;
        dmpData = null;
        globalConfig = null;
        model = null;
        newModel = null;
        slotConfigCache.clear();
        extendedResources = null;
        FileUtils.delete(new File(getConfigDir(context)));
    }

    /**
     * 读取某个渠道的某个字段
     */
    public synchronized String getAdnConfigString(String slotKey, String key, int adnId) {
        // Returns null for an empty slot or key.
        if (com.elravo.baseutil.StringUtil.isEmpty(slotKey) || com.elravo.baseutil.StringUtil.isEmpty(key)) {
            return null;
        }
        // Checks the base cache first. Otherwise the first adn_config entry whose adn_id equals
        // adnId decides the result, even when its config lacks the key. Example: [{adn_id:3,
        // config:{a:"x"}}] with adnId 3 gives "x" for key a and "" for key b. An entry without
        // adn_id reads as 0 through optInt, so adnId 0 matches it.
        String retStr = getCachedAdnConfig(slotKey, key, adnId);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(retStr)) {
            return retStr;
        }
        JSONObject slotJson = getSlotConfigJson(slotKey);
        if (slotJson == null) {
            return null;
        }

        JSONArray adnConfigs = slotJson.optJSONArray("adn_config");
        if (adnConfigs != null && adnConfigs.length() > 0) {
            for (int i = 0; i < adnConfigs.length(); i++) {
                JSONObject curAdnConfig = adnConfigs.optJSONObject(i);
                if (curAdnConfig != null && curAdnConfig.optInt("adn_id") == adnId) {
                    JSONObject curConfig = curAdnConfig.optJSONObject("config");
                    if (curConfig == null) {
                        return null;
                    }
                    return curConfig.optString(key);
                }
            }
        }
        return null;
    }

    public synchronized String getSlotConfigString(String slotKey, String key) {
        if (com.elravo.baseutil.StringUtil.isEmpty(slotKey) || com.elravo.baseutil.StringUtil.isEmpty(key)) {
            return null;
        }
        // Reads a top-level key of the slot JSON. A missing key yields "" rather than null, and
        // callers treat both as empty.
        String retStr = getCachedSlotConfig(slotKey, key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(retStr)) {
            return retStr;
        }
        JSONObject slotJson = getSlotConfigJson(slotKey);
        if (slotJson == null) {
            return null;
        }
        return slotJson.optString(key);
    }

    public synchronized String getSdkConfigString(String slot, String key) {
        if (com.elravo.baseutil.StringUtil.isEmpty(slot) || com.elravo.baseutil.StringUtil.isEmpty(key)) {
            return null;
        }

        String retStr = getCachedSdkConfig(slot, key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(retStr)) {
            return retStr;
        }

        JSONObject slotJson = getSlotConfigJson(slot);
        if (slotJson == null) {
            return null;
        }
        // Only the slot's sdk_configs sub-object is searched here, not the slot's top-level keys.
        JSONObject sdkConfig = slotJson.optJSONObject("sdk_configs");
        if (sdkConfig == null) {
            return null;
        }
        return sdkConfig.optString(key);
    }

    /**
     * 1.查询广告位私有配置，2.查询 global_config 通用配置
     */
    public String getConfigString(String slot, String key) {
        // An empty string counts as absent at both steps, so a slot value of "" falls through to
        // global_config, and the method returns null rather than "" when neither has a value.
        String value = getSdkConfigString(slot, key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            return value;
        }

        value = getGlobalConfigValue(key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            return value;
        }
        return null;

    }

    /**
     * 只查询 global_config 的通用配置
     */
    @Override
    public String getGlobalSdkConfigString(String key, String defaultValue) {
        String value = getGlobalConfigValue(key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    @Override
    public int getGlobalSdkConfigInt(String key, int defaultValue) {
        String value = getGlobalConfigValue(key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            // The caller's default is also handed to NumberParser as its fallback.
            return NumberParser.parseInt(value, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long getGlobalSdkConfigLong(String key, long defaultValue) {
        String value = getGlobalConfigValue(key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            return NumberParser.parseLong(value, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 只查询 global 的全局配置
     */
    public synchronized String getGlobalConfigValue(String key) {
        if (com.elravo.baseutil.StringUtil.isEmpty(key)) {
            return null;
        }
        // Checks the base cache first. It returns null when no global config has been loaded, and
        // "" when the config exists but lacks the key.
        String value = getCachedGlobalValue(key);
        if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
            return value;
        }
        if (globalConfig == null) {
            return null;
        }
        return globalConfig.optString(key);
    }

    @Override
    public String getContextString(String key, String defaultValue) {
        // Locks the same monitor as the synchronized methods, so it cannot see contextData
        // mid-update.
        synchronized (this) {
            String value = getCachedString(key);
            if (com.elravo.baseutil.StringUtil.isNotEmpty(value)) {
                return value;
            }
            if (contextData == null) {
                return defaultValue;
            }
            value = contextData.optString(key);
            if (StringUtil.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        }
    }

    @Override
    public JSONObject getKvPairs() {
        return kvPairs;
    }

    @Override
    public boolean isPersonalRecommendEnabled(String slot) {
        // With the default of 1, the feature is on when the key is absent from both sdk_configs
        // and global_config; a value such as "0" or "2" turns it off.
        return getIntConfig(slot, "enable_personal_recommend", 1) == 1;
    }


    @Override
    public JSONArray getMediations(String slot) {
        if (StringUtil.isEmpty(slot)) {
            return null;
        }
        JSONArray array = getCachedMediations(slot);
        // An empty cached array counts as a miss and falls through to the slot file.
        if (array != null && array.length() > 0) {
            return array;
        }
        JSONObject slotJson = getSlotConfigJson(slot);
        if (slotJson == null) {
            return null;
        }
        return slotJson.optJSONArray("mediations");
    }

    @Override
    public JSONArray getShowTemplates(String slot) {
        // optString renders a stored JSON array as text, so both an array value and a string
        // holding one are parsed here, anew on each call. A parse failure returns null.
        String templates = getSlotStringConfig(slot, "ad_show_templates", null);
        if (StringUtil.isEmpty(templates)) {
            return null;
        }
        try {
            return new JSONArray(templates);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getFlowId(String slot) {
        return getSlotStringConfig(slot, "flow_id", "");
    }

    @Override
    public String getExpIds(String slot) {
        return getSlotStringConfig(slot, "exp_ids", "");
    }

    @Override
    public int getAdType(String slot) {
        return getSlotIntConfig(slot, "ad_type", -1);
    }

    @Override
    public boolean isRenderTypeTemplate(String slot) {
        return getSlotIntConfig(slot, "render_type", 0) == 1;
    }

    @Override
    public int getIntDefault(String slot, String key) {
        // Returns -1 for every slot and key.
        return -1;
    }

    @Override
    public String getStringConfig(String slot, String key, String defaultValue) {
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getIntConfig(String slot, String key, int defaultValue) {
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseInt(value, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getIntConfigWithParams(String slot, String key, Map map, int defaultValue) {
        // The cache is queried by slot and map only. The key argument is used just for the
        // fallback through sdk_configs and global_config.
        String cachedValue = CacheManager.getInstance().getConfig(slot, map);
        if (StringUtil.isNotEmpty(cachedValue)) {
            return NumberParser.parseInt(cachedValue, defaultValue);
        }
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseInt(value, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public int getIntConfigWithCondition(String slot, String key, Map map, ConfigCondition condition, int defaultValue) {
        CacheResult result = CacheManager.getInstance().getConfigResult(slot, map, condition);
        String cachedValue;
        // A null cache result is treated the same as an empty value.
        if (result != null) {
            cachedValue = result.value;
        } else {
            cachedValue = null;
        }
        if (StringUtil.isNotEmpty(cachedValue)) {
            return NumberParser.parseInt(cachedValue, defaultValue);
        }
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseInt(value, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long getLongConfig(String slot, String key, long defaultValue) {
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseLong(value, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public float getFloatConfig(String slot, String key, float defaultValue) {
        String value = getConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseFloat(value, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public int getSlotIntConfig(String slot, String key, int defaultValue) {
        // Reads only the slot's top-level keys, unlike getIntConfig, which looks in sdk_configs
        // and then global_config.
        String value = getSlotConfigString(slot, key);

        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseInt(value, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public long getSlotLongConfig(String slot, String key, long defaultValue) {
        String value = getSlotConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return NumberParser.parseLong(value, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public String getSlotStringConfig(String slot, String key, String defaultValue) {
        String value = getSlotConfigString(slot, key);
        if (StringUtil.isNotEmpty(value)) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    public String getStringByPath(String slot, int adnId, String key, String defaultValue) {
        String ret = resolveConfigString(slot, adnId, key);
        if (StringUtil.isNotEmpty(ret)) {
            return ret;
        }
        return defaultValue;
    }

    @Override
    public int getIntByPath(String slot, int adnId, String key, int defaultValue) {
        String ret = resolveConfigString(slot, adnId, key);
        if (StringUtil.isNotEmpty(ret)) {
            return NumberParser.parseInt(ret, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long getLongByPath(String slot, int adnId, String key, long defaultValue) {
        String ret = resolveConfigString(slot, adnId, key);
        if (StringUtil.isNotEmpty(ret)) {
            return NumberParser.parseLong(ret, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public String getDmpLabel() {
        // A non-empty cached label also overwrites the field, so it is still returned after the
        // cache empties. The method never returns null.
        String result = getCachedDmpLabel();

        if (com.elravo.baseutil.StringUtil.isNotEmpty(result)) {
            dmpLabel = result;
        }
        if (com.elravo.baseutil.StringUtil.isNotEmpty(dmpLabel)) {
            return dmpLabel;
        }

        return "";
    }

    @Override
    public String getMediationServerIp(String slot) {
        return getSlotStringConfig(slot, "mediation_server_ip", "");
    }

    @Override
    public JSONObject getNewModel(String slot) {
        // The slot argument is ignored; every slot gets the shared new_model object.
        return newModel;
    }

    @Override
    public JSONObject getNullJson() {
        return null;
    }

    @Override
    public String getExtendedResources() {
        // A non-empty value from ResourceCacheHelper takes precedence over the value loaded from
        // the shared file.
        String extendResources = ResourceCacheHelper.getInstance().getExtendedResources();
        if (StringUtil.isNotEmpty(extendResources)) {
            return extendResources;
        }

        return extendedResources;
    }

    @Override
    public String getApiVersion() {
        // Like getDmpLabel, a cached version is written back into the field, and "invalid" is
        // returned when both sources are empty.
        String version = getCachedApiVersion();
        if (StringUtil.isNotEmpty(version)) {
            apiVersion = version;
        }
        return StringUtil.isNotEmpty(apiVersion) ? apiVersion : "invalid";
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * 先查询渠道配置，再查询广告位 sdk 配置和 global 中的通用配置
     */
    private String resolveConfigString(String slot, int adnId, String key) {
        // Resolution order is the network-specific config under adn_config, then the slot's
        // sdk_configs, then global_config. Each empty result moves on to the next source.
        String ret = getAdnConfigString(slot, key, adnId);
        if (StringUtil.isNotEmpty(ret)) {
            return ret;
        }

        ret = getConfigString(slot, key);
        return ret;
    }

    @Override
    public boolean isSlotCached(String adSlotId) {
        // True when the cache or the slot file holds a non-empty slot_key for this slot.
        return StringUtil.isNotEmpty(getSlotStringConfig(adSlotId, "slot_key", ""));
    }

    private void saveSlotTimestamp(String adSlotId) {
        // SharedPreferences is obtained reflectively by class name and method descriptor. apply()
        // writes asynchronously, under the same "slot_" key that isSlotExpired reads.
        SharedPreferences sp = (SharedPreferences) ReflectInvoker.invokeStatic(new Object[]{context, "sp_noah_config"},
                "com.elravo.sp.SharedPreferencesUtils", "getSharedPreferences",
                "(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;");
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("slot_" + adSlotId, System.currentTimeMillis());
        editor.apply();
    }

    @Override
    public boolean isSlotExpired(String adSlotId) {
        if (!isEnabled()) {
            return false;
        }
        // expire is resolved through sdk_configs and then global_config, with a default of 3600000
        // ms (one hour). A value of zero or less turns expiry off.
        long limitTimeTillNext = getLongConfig(adSlotId, "expire", 60 * 60 * 1000L);
        if (limitTimeTillNext <= 0) {
            return false;
        }
        SharedPreferences sp = (SharedPreferences) ReflectInvoker.invokeStatic(new Object[]{context, "sp_noah_config"},
                "com.elravo.sp.SharedPreferencesUtils", "getSharedPreferences",
                "(Landroid/content/Context;Ljava/lang/String;)Landroid/content/SharedPreferences;");
        long timestamp = sp.getLong("slot_" + adSlotId, -1);
        // With no saved timestamp (-1 by default), the slot counts as expired, so a slot that was
        // never updated is always stale.
        if (timestamp <= 0) {
            return true;
        }
        long current = System.currentTimeMillis();
        // Example: expire 60000 and saved at T. At T+61000 the difference of 61000 exceeds the
        // limit, so the slot is expired; at exactly T+60000 it is not.
        if (current - timestamp > limitTimeTillNext) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized void updateConfigs(String slot, JSONObject res) {
        RunLog.d(TAG, "update configs by slot " + slot);
        // The old globalConfig is passed before the field is replaced further down, so listeners
        // compare against the previous values. Moving the assignment above this call would report
        // no changes. res and slot must be non-null.
        JSONObject newGlobal = res.optJSONObject(KEY_GLOBAL_CONFIG);
        notifyChangedConfigs(globalConfig, newGlobal);

        JSONObject newContext = res.optJSONObject(KEY_CONTEXT);
        // Context, kv pairs and global config keep their old values when the response omits them.
        // dmp fields, model and new_model are overwritten even when absent, becoming "" or null.
        if (newContext != null) {
            contextData = newContext;
        }

        // A missing api_ver resets the version to "2.0". Only an explicit empty string keeps the
        // old value.
        String newApiVersion = res.optString(KEY_API_VER, "2.0");
        if (com.elravo.baseutil.StringUtil.isNotEmpty(newApiVersion)) {
            apiVersion = newApiVersion;
        }

        dmpLabel = res.optString(KEY_DMP_LABEL);
        dmpData = res.optString(KEY_DMP_DATA);

        JSONObject newKvPairs = res.optJSONObject(KEY_KV_PAIRS);
        if (newKvPairs != null) {
            kvPairs = newKvPairs;
        }

        if (newGlobal != null) {
            globalConfig = newGlobal;
        }

        String newExtendedResources = res.optString(KEY_EXTENDED_RESOURCES);
        // TextUtils.equals compares content and handles null, so a missing value ("") against a
        // null field counts as a change and is loaded.
        if (!TextUtils.equals(newExtendedResources, extendedResources)) {
            extendedResources = newExtendedResources;
            loadExtendedResources(newExtendedResources);
        }

        model = res.optJSONObject(KEY_MODEL);

        newModel = res.optJSONObject(KEY_NEW_MODEL);

        //保存通用配置
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // saved file. loadThreeInOne then reads them back as null or "" (api_ver as "2.0").
            JSONObject commonConfig = new JSONObject();
            commonConfig.put(KEY_API_VER, apiVersion);
            commonConfig.put(KEY_DMP_LABEL, dmpLabel);
            commonConfig.put(KEY_DMP_DATA, dmpData);
            commonConfig.put(KEY_KV_PAIRS, kvPairs);
            commonConfig.put(KEY_CONTEXT, contextData);
            commonConfig.put(KEY_GLOBAL_CONFIG, globalConfig);
            commonConfig.put(KEY_MODEL, model);
            commonConfig.put(KEY_NEW_MODEL, newModel);
            commonConfig.put(KEY_EXTENDED_RESOURCES, extendedResources);
            saveConfig(CONFIG_NAME_OF_THREE_IN_ONE, commonConfig);
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }

        JSONArray newSlots = res.optJSONArray(KEY_SLOT_CONFIGS);
        // Only the entry whose slot_key equals slot is cached and saved; entries for other slots
        // in the same response are ignored.
        if (newSlots != null) {
            for (int i = 0; i < newSlots.length(); i++) {
                JSONObject js = newSlots.optJSONObject(i);
                if (js != null) {
                    String css = js.optString("slot_key");
                    if (slot.equals(css)) {
                        slotConfigCache.put(slot, js);
                        saveConfig(slot, js);
                    }
                }
            }
        }

        // The timestamp is saved even when the response has no matching slot entry, which resets
        // the expiry window for this slot.
        saveSlotTimestamp(slot);

        notifySlotUpdated(slot);
    }


    @Override
    public String getConfigUrl(boolean isBackup) {
        if (isBackup) {
            // Both URLs are read only from global_config, with the same built-in fallback.
            return getGlobalSdkConfigString("config_url_bk", "https://config.example/mediations");
        }
        return getGlobalSdkConfigString("config_url", "https://config.example/mediations");
    }

    @Override
    public void registerListener(ServerConfig.Listener listener) {
        // The listener is added once under each key it reports. Registering it twice adds it
        // twice, so it is called twice per change. Each insertion locks the listeners map.
        String[] supportedSlots = listener.getKeys();
        if (supportedSlots != null && supportedSlots.length > 0) {
            for (String adSlotId : supportedSlots) {
                synchronized (listeners) {
                    ArrayList<ServerConfig.Listener> listenerList = listeners.get(adSlotId);
                    if (listenerList == null) {
                        listenerList = new ArrayList<>();
                        listeners.put(adSlotId, listenerList);
                    }
                    listenerList.add(listener);
                }
            }
        }
    }

    public final void notifyChangedConfigs(final JSONObject oldJo, final JSONObject newJo) {
        // Listener keys are looked up as keys of the global config. Nothing happens for a null new
        // config.
        if (newJo == null) {
            return;
        }

        if (!listeners.isEmpty()) {
            // Posted through ThreadManager, so the callbacks run after the caller returns. They
            // run outside this instance's lock but inside the listeners lock.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    synchronized (listeners) {

                        Set<Map.Entry<String, ArrayList<ServerConfig.Listener>>> entries = listeners.entrySet();
                        for (final Map.Entry<String, ArrayList<ServerConfig.Listener>> curEntry : entries) {
                            String key = curEntry.getKey();
                            Object oldValue = null;
                            Object newValue = null;
                            try {
                                if (oldJo != null) {
                                    oldValue = oldJo.opt(key);
                                }
                                // JSONObject.get throws for a missing key. When the key is absent
                                // from oldJo, opt leaves oldValue null, so a newly added key
                                // still counts as a change. When it is absent from newJo, newValue
                                // stays null and nothing is sent.
                                newValue = newJo.get(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Example: old {a:1}, new {a:2, b:3}, with listeners on a and b: both
                            // are notified. With new {a:1}, neither is. JSONObject and JSONArray
                            // values compare by identity, so a nested object from a new response
                            // always counts as changed.
                            if (newValue != null && !newValue.equals(oldValue)) {
                                ArrayList<ServerConfig.Listener> curListeners = curEntry.getValue();
                                if (curListeners != null && !curListeners.isEmpty()) {
                                    for (ServerConfig.Listener listener : curListeners) {
                                        listener.onConfigChanged(key, newValue);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

    }

}
