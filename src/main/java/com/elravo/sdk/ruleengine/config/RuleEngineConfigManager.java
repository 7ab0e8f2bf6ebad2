/*
 * Keeps, for each slot, a map from scene to rule config built from the slot's "rule_engine" JSON
 * array, and returns the parsed RuleProgram with its server data for a slot and scene. Configs
 * arrive through onModelConfigChanged, which initConfig registers with ConfigManager, or are
 * pulled directly from the SDK slot config by prepareConfig and maybeTryPrepareOnGet. Each entry
 * must pass an MD5 check. Entries are then merged with the previous map so that unchanged ones are
 * reused and failed parses can fall back to the old entry. RuleDataProvider's common-rule switch
 * gates both parsing and preparation, and two concurrent sets limit repeated preparation.
 */
package com.elravo.sdk.ruleengine.config;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.Md5Util;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.modelconfig.ModelConfigListener;
import com.elravo.sdk.business.ruleengine.RuleEngineListener;
import com.elravo.sdk.config.ConfigManager;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.ruleengine.RuleEngineSwitch;
import com.elravo.sdk.ruleengine.RuleProgram;
import com.elravo.sdk.ruleengine.RuleProgramParser;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleEngineConfigManager implements ModelConfigListener, RuleEngineListener {

    // 当前正在准备配置数据的广告位
    public final Set preparingSlots = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Holds slots that maybeTryPrepareOnGet has already attempted. This class never removes
     * entries, so each slot gets at most one on-demand attempt.
     */
    public final Set triedSlots = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    // ruleEngine配置数据
    public final Map<String, Map<String, RuleEngineConfig>> ruleConfigMap = new ConcurrentHashMap<>();

    @Override
    public String getEngineName() {
        return "rule_engine";
    }

    public static RuleEngineConfigManager getInstance() {
        return RuleEngineConfigManager.ConfigManagerHolder.getInstance();
    }

    public void initConfig() {
        try {
            // Registration errors are logged and reported instead of thrown, so startup continues
            // without config push.
            ConfigManager.getInstance().registerModelConfigListener(this);
        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,init config manager error", e);
            NHLogger.sendException(e);
        }
    }

    @Override
    public void onModelConfigChanged(String slotKey, String subConfigStr, int configChangeFrom) {
        try {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,onModelConfigChanged, slotKey: " + slotKey + " , subConfigStr: " + subConfigStr);
            // An empty config string clears the slot, including a null string from
            // getValidRuleConfigStr.
            if (StringUtil.isEmpty(subConfigStr)) {
                ruleConfigMap.remove(slotKey);
                RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,config changed, new rule config content is empty, slotKey: " + slotKey);
                return;
            }

            // This returns null when the common-rule switch is off, so a config change while the
            // switch is off removes the slot.
            List<RuleEngineConfig> resultList = parseRuleConfigs(slotKey, subConfigStr);
            if (CollectionUtil.isEmpty(resultList)) {
                ruleConfigMap.remove(slotKey);
                RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,config changed, new rule config list is empty, slotKey: " + slotKey);
                return;
            }

            // The previous map supplies entries to reuse when MD5 matches and fallbacks when
            // parsing fails.
            Map<String, RuleEngineConfig> oldRuleMap = ruleConfigMap.get(slotKey);

            Map<String, RuleEngineConfig> mergedRuleMap = mergeRuleConfigs(
                    slotKey,
                    resultList,
                    oldRuleMap == null ? Collections.emptyMap() : oldRuleMap
            );

            // This happens when every scene failed to parse and had no old entry to fall back to.
            if (mergedRuleMap.isEmpty()) {
                ruleConfigMap.remove(slotKey);
                RunLog.d("Noah-RuleEngine",
                        "RuleEngineConfigManager ,config changed, all rule configs invalid after parse, slotKey: " + slotKey);
                return;
            }

            ruleConfigMap.put(slotKey, Collections.unmodifiableMap(mergedRuleMap));

        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,parse rule config error, slot: " + slotKey, e);
            NHLogger.sendException(e);
        }
    }

    public final List<RuleEngineConfig> parseRuleConfigs(String slotKey, String subConfigStr) {
        if (StringUtil.isEmpty(subConfigStr)) {
            return null;
        }
        if (!RuleDataProvider.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,parse rule configs, rule engine is disable, slot: " + slotKey);
            return null;
        }

        // Malformed JSON throws here. onModelConfigChanged catches the error and keeps the
        // previous map.
        List<RuleEngineConfig> originList = JSON.parseArray(subConfigStr, RuleEngineConfig.class);
        if (CollectionUtil.isEmpty(originList)) {
            return null;
        }

        List<RuleEngineConfig> validList = new ArrayList<>(originList.size());
        for (RuleEngineConfig config : originList) {
            if (isConfigValid(slotKey, config)) {
                validList.add(config);
            }
        }

        // Null, not an empty list, signals that nothing is valid; callers test both cases with
        // CollectionUtil.isEmpty.
        return validList.isEmpty() ? null : validList;
    }

    public final String getValidRuleConfigStr(String slotKey) {
        // An expired slot is rejected only while the expired-config check switch is on; otherwise
        // expired config is still used.
        if (ServiceLocator.getInstance().getSdkConfig().isSlotExpired(slotKey) && RuleEngineSwitch.isExpiredConfigCheckEnabled()) {
            RunLog.d("Noah-RuleEngine", "get valid rule config, config is expired");
            return null;
        }

        JSONObject ruleJsonObject = ServiceLocator.getInstance().getSdkConfig().getSlotConfigJson(slotKey);
        if (ruleJsonObject != null) {
            // optString gives an empty string when the key is missing, and onModelConfigChanged
            // then removes the slot.
            String ruleEngineConfigStr = ruleJsonObject.optString("rule_engine");
            RunLog.d("Noah-RuleEngine", "get valid rule config, config is empty? " +
                    StringUtil.isEmpty(ruleEngineConfigStr));
            return ruleEngineConfigStr;
        }

        return null;
    }

    public final boolean parseRuleConfig(String slotKey, RuleEngineConfig ruleEngineConfig) {
        long startTime = System.currentTimeMillis();
        try {
            RunLog.d("Noah-RuleEngine",
                    "RuleEngineConfigManager ,parse rule config, slot: " + slotKey + " , scene: " + ruleEngineConfig.scene);
            // rule_and_data is itself a JSON string holding a "rule" array and a "server_data"
            // object. Either may be null when absent.
            JSONObject configJsonObject = new JSONObject(ruleEngineConfig.rule_and_data);
            JSONArray rulesJson = configJsonObject.optJSONArray("rule");
            JSONObject ruleDataObj = configJsonObject.optJSONObject("server_data");
            RuleProgram resultRuleProgram = RuleProgramParser.parse(ruleEngineConfig, rulesJson);
            RunLog.d("Noah-RuleEngine",
                    "RuleEngineConfigManager ,parse rule config complete, slot: " + slotKey +
                            " , scene: " + ruleEngineConfig.scene +
                            " , cost: " + (System.currentTimeMillis() - startTime));

            // The result is stored on the config object, so an entry reused by MD5 in a later
            // merge keeps its parsed program.
            ruleEngineConfig.ruleProgramData = new Pair<>(resultRuleProgram, ruleDataObj);
            ruleEngineConfig.alreadyParse = true;
            return true; // 解析成功

        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine",
                    "RuleEngineConfigManager ,parse rule config error, slot: " + slotKey + " , config: " + ruleEngineConfig, e);
            NHLogger.sendException(e);
            // alreadyParse is set even on failure with null data, which is why getRuleProgram
            // checks both fields.
            ruleEngineConfig.alreadyParse = true;
            ruleEngineConfig.ruleProgramData = null; // 解析失败
            return false;
        }
    }

    public final boolean isConfigValid(String slotKey, RuleEngineConfig ruleEngineConfig) {
        // In test mode the MD5 check is skipped entirely.
        if (isInTestMode(ruleEngineConfig)) {
            return true;
        }
        try {
            String currentMd5 = Md5Util.md5(ruleEngineConfig.rule_and_data);
            // The MD5 of rule_and_data must equal the declared rule_and_data_md5. Any mismatch
            // drops the entry before it is parsed.
            if (!TextUtils.equals(currentMd5, ruleEngineConfig.rule_and_data_md5)) {
                RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,config invalid, md5 not match, slot: " + slotKey + ", scene: " + ruleEngineConfig.scene);
                return false; // md5不等直接过滤不用解析
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,config invalid, compare md5 error, slot: " + slotKey + ", scene: " + ruleEngineConfig.scene + " , error: " + Log.getStackTraceString(throwable));
            // 抛错的配置直接过滤不用解析
            return false;
        }
        return true;
    }

    private boolean isInTestMode(RuleEngineConfig ruleEngineConfig) {
        // Both calls go through reflection. Test mode needs debug enabled and test_mode exactly
        // equal to "true".
        ISdkDebugDelegator sdkDebugDelegator = (ISdkDebugDelegator) ReflectInvoker.invokeStatic(new Object[0],
                "com.elravo.api.SdkDebugEnvoy", "getInstance", "()Lcom/elravo/api/delegate/ISdkDebugDelegator;");
        return (Boolean) ReflectInvoker.invokeVirtual(sdkDebugDelegator, new Object[0],
                "com.elravo.api.delegate.ISdkDebugDelegator", "isDebugEnable", "()Z")
                && TextUtils.equals(ruleEngineConfig.test_mode, "true");
    }

    public final boolean isEnsureParseEnabled(String slotKey) {
        // The default is 1, so getRuleProgram may prepare on demand unless a slot sets another
        // value.
        return ServiceLocator.getInstance().getSdkConfig().getSlotIntConfig(
                slotKey,
                "rule_ensure_parse_config_enable",
                1
        ) == 1;
    }

    public final boolean isFallbackOnParseError(String slotKey) {
        // The default is 1, so a failed parse keeps the old scene config unless a slot disables
        // this.
        return ServiceLocator.getInstance().getSdkConfig().getSlotIntConfig(
                slotKey,
                "rule_fallback_old_on_parse_error",
                1
        ) == 1;
    }

    public final Map<String, RuleEngineConfig> mergeRuleConfigs(
            String slotKey,
            List<RuleEngineConfig> newConfigs,
            Map<String, RuleEngineConfig> oldRuleMap) {

        // The map stays mutable during the merge; onModelConfigChanged wraps it before publishing.
        // A scene present only in the old map is dropped.
        Map<String, RuleEngineConfig> merged = new HashMap<>(5);
        boolean fallbackOnError = isFallbackOnParseError(slotKey);
        for (RuleEngineConfig newConfig : newConfigs) {
            // If two new configs share a scene, the later one overwrites the earlier one in
            // merged.
            String scene = newConfig.scene;
            RuleEngineConfig oldConfig = oldRuleMap.get(scene);
            // md5 相同，直接复用旧配置，无需重新解析
            if (isSameMd5(oldConfig, newConfig)) {
                merged.put(scene, oldConfig);
                continue;
            }
            // 尝试解析新配置
            if (parseRuleConfig(slotKey, newConfig)) {
                merged.put(scene, newConfig);
                continue;
            }
            // 新配置解析失败，是否回退到旧配置
            if (fallbackOnError && oldConfig != null) {
                RunLog.e("Noah-RuleEngine",
                        "RuleEngineConfigManager ,parse new rule config failed, fallback to old config, slot: "
                                + slotKey + " , scene: " + scene);
                merged.put(scene, oldConfig);
                // 回退成功：放入旧配置
            } else {
                // 无回退：直接丢弃该 scene，不放入 merged
                RunLog.e("Noah-RuleEngine",
                        "RuleEngineConfigManager ,parse new rule config failed, no fallback, discard scene, slot: "
                                + slotKey + " , scene: " + scene);
            }
        }
        return merged;
    }

    public final boolean isSameMd5(RuleEngineConfig oldConfig, RuleEngineConfig newConfig) {
        // With no old entry the result is false, which forces a parse.
        if (oldConfig == null) return false;
        return TextUtils.equals(oldConfig.rule_and_data_md5, newConfig.rule_and_data_md5);
    }

    public Pair<RuleProgram, JSONObject> getRuleProgram(String slotId, String adScene) {
        try {
            Map<String, RuleEngineConfig> configMap = ruleConfigMap.get(slotId);
            // A missing or empty map triggers at most one on-demand prepare per slot, and the map
            // is then read again.
            if (CollectionUtil.isMapEmpty(configMap)) {
                maybeTryPrepareOnGet(slotId);
                configMap = ruleConfigMap.get(slotId);
                if (CollectionUtil.isMapEmpty(configMap)) {
                    return null;
                }
            }
            RuleEngineConfig ruleEngineConfig = configMap.get(adScene);
            if (ruleEngineConfig == null) return null;
            // Both checks are needed because failed parses also set alreadyParse.
            if (ruleEngineConfig.alreadyParse && ruleEngineConfig.ruleProgramData != null) {
                return ruleEngineConfig.ruleProgramData;
            }
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,get config, rule program not available, slot: " + slotId + " , scene: " + adScene);
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,get config error, slot: " + slotId + " , scene: " + adScene, throwable);
            NHLogger.sendException(throwable);
        }
        return null;
    }

    @Override
    public void prepareConfig(String slotId) {
        // This switch gates only this entry point. maybeTryPrepareOnGet calls
        // prepareConfigDirectly without it.
        if (!RuleEngineSwitch.isPrepareDirectlyEnabled()) {
            RunLog.d("Noah-RuleEngine", "prepare config directly is disable, do nothing");
            return;
        }
        prepareConfigDirectly(slotId);
    }

    public final void prepareConfigDirectly(String slotKey) {
        if (!RuleDataProvider.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,prepare config directly, rule engine is disable, slot: " + slotKey);
            return;
        }
        // 数据已经有了，不继续走
        if (ruleConfigMap.containsKey(slotKey)) {
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, already has config, do nothing");
            return;
        }

        // 已经在准备了 不需要重复准备
        if (!preparingSlots.add(slotKey)) {
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, already preparing, do nothing, slot: " + slotKey);
            return;
        }

        try {
            // Direct preparation reuses the push path, with a change source of 0.
            onModelConfigChanged(slotKey, getValidRuleConfigStr(slotKey), 0);
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, success");
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "prepare splash config directly, error", throwable);
            NHLogger.sendException(throwable);
        } finally {
            // Removal in finally lets a later call retry after a failure.
            preparingSlots.remove(slotKey);
        }
    }

    public final void maybeTryPrepareOnGet(String slotKey) {
        // ruleConfigMap 不进行空判断，是因为👇，有档位数据就不准备了
        if (ruleConfigMap.containsKey(slotKey)) {
            return;
        }

        // 同一个slot只尝试一次
        if (!triedSlots.add(slotKey)) {
            return;
        }

        if (!isEnsureParseEnabled(slotKey)) {
            return;
        }

        long startTime = System.currentTimeMillis();
        try {
            RunLog.d("Noah-RuleEngine",
                    "RuleEngineConfigManager ,getConfig, no config for slot: " + slotKey + " , try prepare directly once");
            prepareConfigDirectly(slotKey);
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine",
                    "RuleEngineConfigManager ,maybeTryPrepareOnGet error, slot: " + slotKey, throwable);
            NHLogger.sendException(throwable);
        } finally {
            RunLog.d("Noah-RuleEngine",
                    "RuleEngineConfigManager ,getConfig, try prepare directly once complete, slot: " + slotKey + " , cost: " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * INSTANCE is created when the holder class is first used, under the JVM's thread-safe class
     * initialization.
     */
    public abstract static class ConfigManagerHolder {
        public static final RuleEngineConfigManager INSTANCE = new RuleEngineConfigManager();

        public static RuleEngineConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
