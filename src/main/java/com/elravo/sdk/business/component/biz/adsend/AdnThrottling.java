/*
 * Removes ad networks from a send context's candidate list when throttling rules reject them. For
 * each candidate whose per-network "frequent_open" switch is 1, apply tries three checks in order:
 * consecutive no-fill, low bid price, then the request circuit breaker. The first check that fails
 * hands the config, a shared removal buffer and its block code to markAdnInvalid. Each check reads
 * a switch from the JSON config and, when the switch is on, leaves the decision to the frequency
 * controller obtained from ServiceRegistry. Rejected configs are removed from context.adnConfigs
 * only after the loop.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.ConfigUtil;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ADN节流
 */
public class AdnThrottling extends AdsendComponent {
    private static final String TAG = "Noah-BizComp";

    /**
     * Entry point reached through the base type; the context must be an AdSendContext, or the cast
     * throws ClassCastException.
     */
    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        apply(slot, config, (AdSendContext) context);
    }

    @Override
    public String getType() {
        return "adn_throtting_t";
    }

    public void apply(SlotContext slot, JSONObject config, AdSendContext context) {

        List<ServerAdnConfig> adnConfigs = context.adnConfigs;
        ServerAdnConfig adnConfig;
        List<ServerAdnConfig> removedAdnConfigs = new ArrayList<>();
        // All thresholds are read once per call with the slot key, not once per network. Durations
        // and intervals are configured in seconds and multiplied by 1000 to get milliseconds, so
        // the default 300 becomes 300000 ms; the counts stay plain ints with default 5.
        int exlNoFillControlCount = ConfigUtil.getInt(config, slot.getSlotKey(),
                "pidnofill_norq_Consecutive", 5);
        long exlNoFillControlTime = ConfigUtil.getLong(config, slot.getSlotKey(),
                "pidnofill_norq_duration", 300L) * 1000L;
        long exlNoFillRequestInterval = ConfigUtil.getLong(config, slot.getSlotKey(),
                "pidnofill_norqtime", 300L) * 1000L;
        long exlBidControlTime = ConfigUtil.getLong(config, slot.getSlotKey(),
                "pidbid_norq_duration", 300L) * 1000L;
        int exlBidControlCount = ConfigUtil.getInt(config, slot.getSlotKey(),
                "pidbid_norq_time", 5);
        long exlBidRequestInterval = ConfigUtil.getLong(config, slot.getSlotKey(),
                "pidbid_norqtime", 300L) * 1000L;
        // Read once. When it is off, && short-circuits, so checkRequestCircuitBreaker is never
        // called for any network.
        boolean enableCircuitBreaker = isCircuitBreakerEnabled(slot, config);
        // The size is cached and the list is only read inside the loop; rejected entries go to
        // removedAdnConfigs so the indexed list does not shift while it is being walked.
        for (int i = 0, adnConfigsSize = adnConfigs.size(); i < adnConfigsSize; i++) {
            adnConfig = adnConfigs.get(i);
            //限流开关，1=打开，0=关闭
            int open = ConfigUtil.getAdnInt(config, slot.getSlotKey(),
                    adnConfig.getAdnId(), "frequent_open", 1);
            // A disabled switch only logs: the network stays in the list and none of the three
            // checks runs for it.
            if (open != 1) {
                RunLog.w(TAG, "adn_throtting_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 开关没打开不处理, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
            } else if (!checkNoFillNoRequest(slot, config, adnConfig, exlNoFillControlCount, exlNoFillControlTime, exlNoFillRequestInterval)) {
                RunLog.w(TAG, "adn_throtting_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被exl连续不填充机制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 700：连续不填充机制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 700);
            } else if (!checkBidNoRequest(slot, config, adnConfig, exlBidControlCount, exlBidControlTime, exlBidRequestInterval)) {
                RunLog.w(TAG, "adn_throtting_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被exl填充价格过低机制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 701：填充价格过低机制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 701);
            } else if (enableCircuitBreaker && !checkRequestCircuitBreaker(slot, config, adnConfig)) {
                RunLog.w(TAG, "adn_throtting_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被请求熔断机制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 702：请求熔断机制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 702);
            }
        }
        // One removal pass after the loop; removeAll drops every element equal to a buffered
        // entry.
        context.adnConfigs.removeAll(removedAdnConfigs);
    }

    /**
     * 检查exl连续不填充机制， 是否需要拦截
     * @return true:满足exl连续不填充机制要求  false:不满足exl连续不填充机制要求
     */
    public final boolean checkNoFillNoRequest(SlotContext slot, JSONObject config, ServerAdnConfig adnConfig, int exlNoFillControlCount, long exlNoFillControlTime, long exlNoFillRequestInterval) {
        // The switch defaults to 0, so this check is off unless the network's config sets
        // pidnofill_norq_switch to 1; when off, the method returns true and the network passes.
        if (ConfigUtil.getAdnInt(config, slot.getSlotKey(), adnConfig.getAdnId(), "pidnofill_norq_switch", 0) != 1) {
            return true;
        }
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkNoFill(adnConfig, slot, exlNoFillControlCount, exlNoFillControlTime, exlNoFillRequestInterval);
    }

    /**
     * 检查exl填充价格过低机制， 是否需要拦截
     * @return true:满足exl填充价格过低机制要求  false:不满足exl填充价格过低机制要求
     */
    public final boolean checkBidNoRequest(SlotContext slot, JSONObject config, ServerAdnConfig adnConfig, int exlBidControlCount, long exlBidControlTime, long exlBidRequestInterval) {
        // Same gating as the no-fill check: pidbid_norq_switch defaults to 0, which means pass.
        if (ConfigUtil.getAdnInt(config, slot.getSlotKey(), adnConfig.getAdnId(), "pidbid_norq_switch", 0) != 1) {
            return true;
        }
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkBidLow(adnConfig, slot, exlBidControlCount, exlBidControlTime, exlBidRequestInterval);
    }

    /**
     * 检查请求熔断机制
     */
    public final boolean checkRequestCircuitBreaker(SlotContext slot, JSONObject config, ServerAdnConfig adnConfig) {
        // config is not consulted; the verdict rests entirely with the frequency controller, and
        // apply only calls this when isCircuitBreakerEnabled is true.
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkCircuitBreaker(adnConfig, slot);
    }

    public final boolean isCircuitBreakerEnabled(SlotContext slot, JSONObject config) {
        // Unlike the per-network switches, this one is read per slot and defaults to 1, so the
        // circuit breaker is on unless the config sets another value.
        return ConfigUtil.getInt(config, slot.getSlotKey(), "req_circuit_breaker_enable", 1) == 1;
    }

}
