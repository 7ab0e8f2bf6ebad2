/*
 * Supplies per-slot switches for rule data from the SDK server config: whether a slot uses the new
 * data provider, which data fields it collects, which fields it preloads, and whether query and
 * save are enabled. Provider choice, collect flags and preload lists are memoized in concurrent
 * maps keyed by slot. A config-removed listener drops a slot's collect and preload entries but
 * leaves the provider-choice cache alone. The global common-rule switch is kept in a volatile
 * field, and a config listener refreshes it and calls registered RuleDataListeners. One shared
 * instance is reached through the holder class.
 */
package com.elravo.sdk.ruleengine.config;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.ruleengine.newdata.NewDataFieldRegistry;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RuleDataProvider {

    // 缓存结构
    public final ConcurrentHashMap<String, Boolean> useNewProviderCache;        // 新旧提供器选择缓存
    /**
     * Each value is a bitmask formed by OR-ing the registry flags of the fields set to 1 for that
     * slot. A result of 0 is cached too, so unconfigured slots are not re-read.
     */
    public final ConcurrentHashMap<String, Integer> collectSlotCache;           // 数据收集位标志缓存
    /**
     * An empty list is also cached, so a slot with no preload config skips the config read until
     * its config expires.
     */
    public final ConcurrentHashMap<String, List<String>> preloadSlotCache;      // 预获取槽位列表缓存

    /**
     * A copy-on-write list lets notifyListeners iterate while addListener runs on another thread.
     */
    public List<RuleDataListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This field is volatile so that other threads see the value written by the config listener
     * without locking.
     */
    public volatile boolean commonRuleEnabled;

    public RuleDataProvider() {
        // 初始化缓存容器
        useNewProviderCache = new ConcurrentHashMap<>(8);
        collectSlotCache = new ConcurrentHashMap<>(32);
        preloadSlotCache = new ConcurrentHashMap<>(32);
        // The initial value is read before the listener is registered, so a change before
        // registration is still picked up here.
        commonRuleEnabled = readCommonRuleEnableConfig();
        ServiceLocator.getInstance().getSdkConfig().registerListener(new ServerConfig.Listener("common_rule_enable") {
            @Override
            public void onConfigChanged(String key, Object value) {
                if ("common_rule_enable".equals(key)) {
                    boolean newEnabled = readCommonRuleEnableConfig();
                    if (commonRuleEnabled != newEnabled) {
                        // Listeners are called before the field is updated, so isCommonRuleEnabled
                        // still returns the old value inside a callback.
                        notifyListeners(commonRuleEnabled, newEnabled);
                        commonRuleEnabled = newEnabled;
                    }
                }
            }
        });
        ServiceLocator.getInstance().getSdkConfig().addConfigRemovedListener(new ServerConfig.ServerConfigRemovedListener() {
            @Override
            public void onConfigRemoved(String s) {
                // Only these two caches are cleared. The next getCollectFlags or getPreloadSlots
                // call for the slot reads config again.
                collectSlotCache.remove(s);
                preloadSlotCache.remove(s);
            }
        });
    }

    /**
     * 检查指定广告位是否启用新规则数据提供器
     * 配置字段：use_new_rule_data_provider = 1 表示启用新提供器
     * 结果会被缓存以提高性能
     */
    public boolean isNewDataProviderEnabled(String slotKey) {
        // An empty key returns false without touching the cache.
        if (StringUtil.isEmpty(slotKey)) {
            return false;
        }

        // 快速失败：检查缓存
        Boolean cached = useNewProviderCache.get(slotKey);
        if (cached != null) {
            return cached;
        }

        // 读取配置并缓存
        int enabledInt = ServiceLocator.getInstance().getSdkConfig().getSlotIntConfig(
                slotKey,
                "use_new_rule_data_provider",
                0
        );
        boolean enabled = enabledInt == 1;

        // 并发安全的缓存写入
        Boolean existing = useNewProviderCache.putIfAbsent(slotKey, enabled);
        return existing != null ? existing : enabled;
    }

    /**
     * 解析格式: "字段名:0或1,字段名:0或1"
     * 1 表示开启收集，其他值表示关闭收集
     */
    public final int parseCollectFlags(String configValue) {
        // The caller must pass a non-null value; getCollectFlags checks for emptiness first. For
        // example, "a:1,b:0, c :1" sets the flags of a and c. Entries such as "x" or "x:1:2" do
        // not split into two parts and are skipped.
        String[] entries = configValue.split(",");
        int flags = 0;
        for (String entry : entries) {
            if (StringUtil.isEmpty(entry)) {
                continue;
            }
            String[] kv = entry.split(":");
            if (kv.length != 2) {
                continue;
            }
            String fieldName = kv[0].trim();
            String desired = kv[1].trim();

            // Only an exact "1" after trimming turns collection on. "true" or "2" count as off.
            if ("1".equals(desired)) {
                // A field name unknown to the registry is expected to give 0, and OR-ing 0 adds
                // nothing.
                int bit = NewDataFieldRegistry.getFieldFlag(fieldName);
                flags |= bit;
            }
        }
        return flags;
    }

    public boolean isCommonRuleEnabled() {
        return commonRuleEnabled;
    }

    /**
     * The global switch is off unless common_rule_enable is exactly 1, because the default is 0.
     */
    public final boolean readCommonRuleEnableConfig() {
        return ServiceLocator.getInstance().getSdkConfig().getGlobalSdkConfigInt("common_rule_enable", 0) == 1;
    }

    public boolean isDataQueryEnabled(String slotKey) {
        if (StringUtil.isEmpty(slotKey)) {
            return false;
        }
        // 读取槽位级别的数据查询开关配置
        int enabledInt = ServiceLocator.getInstance().getSdkConfig().getSlotIntConfig(slotKey, "rule_data_query_slot_enable", 1);
        return enabledInt == 1;
    }


    public List<String> getPreloadSlots(String currentSlot) {
        // 先查预获取缓存
        List<String> cached = preloadSlotCache.get(currentSlot);
        // A cached list is reused only while the slot's config has not expired. After expiry the
        // list is rebuilt and the cache entry is overwritten. Callers receive the cached instance
        // itself.
        if (cached != null && !ServiceLocator.getInstance().getSdkConfig().isSlotExpired(currentSlot)) {
            return cached;
        }
        // 获取配置字符串
        String listStr = ServiceLocator.getInstance().getSdkConfig().getSlotStringConfig(
                currentSlot,
                "rule_data_preload_list",
                ""
        );
        if (StringUtil.isEmpty(listStr)) {
            preloadSlotCache.put(currentSlot, Collections.emptyList());
            return Collections.emptyList();
        }
        // 分割成槽位列表
        String[] slots = listStr.split(",");
        List<String> slotList = new ArrayList<>(slots.length);

        for (String slot : slots) {
            if (StringUtil.isEmpty(slot)) {
                continue;
            }

            String slotName = slot.trim();

            // 只保留已注册的数据字段
            if (NewDataFieldRegistry.getFieldFlag(slotName) != 0) {
                slotList.add(slotName);
            }
        }
        // 缓存并返回结果
        preloadSlotCache.put(currentSlot, slotList);
        return slotList;
    }

    public boolean isDataSaveEnabled(String slotId) {
        //默认关闭，需要配置打开
        int enabledInt = ServiceLocator.getInstance().getSdkConfig().getSlotIntConfig(slotId, "rule_data_save_slot_enable", 0);
        return enabledInt == 1;
    }

    public static RuleDataProvider getInstance() {
        return RuleDataProvider.RuleDataProviderHolder.getInstance();
    }

    public boolean isSaveEnabled(AdnAdapter adn) {
        return isDataSaveEnabled(adn.getSlotContext().getSlotKey());
    }

    public boolean isCollectEnabledForSlot(AdnAdapter adn, String fieldName) {
        return hasCollectFlag(adn.getSlotContext().getSlotKey(), fieldName);
    }

    public boolean hasCollectFlag(String slotKey, String fieldName) {
        if (StringUtil.isEmpty(slotKey)) {
            return false;
        }

        // Flags are fetched and cached before the mask is checked. A mask of 0 means the field is
        // unregistered and gives false even when the slot has flags set.
        int slotFlags = getCollectFlags(slotKey);
        int mask = NewDataFieldRegistry.getFieldFlag(fieldName);

        if (mask == 0) {
            return false;
        }
        // For example, slot flags 0b101 with mask 0b100 give true, and with mask 0b010 give false.
        return (slotFlags & mask) != 0;
    }

    public final int getCollectFlags(String slotKey) {
        // 快速失败：检查缓存
        Integer cached = collectSlotCache.get(slotKey);
        if (cached != null) {
            return cached;
        }
        String configValue = ServiceLocator.getInstance().getSdkConfig().getSlotStringConfig(
                slotKey,
                "rule_data_collect_slot_enable",
                ""
        );

        int flags;
        if (StringUtil.isNotEmpty(configValue)) {
            // 配置格式：字段名1:是否收集,字段名2:是否收集,字段名3:是否收集
            flags = parseCollectFlags(configValue);
        } else {
            // 默认不收集
            flags = 0;
        }
        // A plain put is used, so concurrent misses may both parse and the last write wins. The
        // same config string yields the same flags.
        collectSlotCache.put(slotKey, flags);
        return flags;
    }

    public void addListener(RuleDataListener listener) {
        // Duplicates are detected by equals, so the same listener registered twice is notified
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void notifyListeners(boolean oldValue, boolean newValue) {
        for (RuleDataListener listener : listeners) {
            listener.onCommonRuleChanged(oldValue, newValue);
        }
    }

    public interface RuleDataListener {
        void onCommonRuleChanged(boolean oldValue, boolean newValue);
    }

    /**
     * INSTANCE is built when the holder class is first used, and the JVM makes that initialization
     * thread-safe. Building it runs the constructor, which registers both config listeners.
     */
    public abstract static class RuleDataProviderHolder {
        public static final RuleDataProvider INSTANCE = new RuleDataProvider();

        public static RuleDataProvider getInstance() {
            return INSTANCE;
        }
    }
}
