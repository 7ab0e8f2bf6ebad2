/*
 * Drops ad networks that fail frequency-control checks from a send context's candidate list. For
 * each network whose per-network "frequent_open" switch is 1, apply checks display frequency, then
 * request frequency, then display interval. The first check that fails hands the config, its block
 * code and a shared removal buffer to markAdnInvalid. The three checks are thin wrappers over the
 * frequency controller from ServiceRegistry, and the actual removal from context.adnConfigs
 * happens once, after the loop.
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
 * 频控
 */
public class FrequencyControl extends AdsendComponent {
    private static final String TAG = "Noah-BizComp";

    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        apply(slot, config, (AdSendContext) context);
    }

    @Override
    public String getType() {
        return "freq_control_t";
    }

    public void apply(SlotContext slot, JSONObject config, AdSendContext context) {
        List<ServerAdnConfig> adnConfigs = context.adnConfigs;
        List<ServerAdnConfig> removedAdnConfigs = new ArrayList<>();
        ServerAdnConfig adnConfig;
        // The size is cached and the list is only read here; rejected entries are buffered so the
        // indexed walk sees an unchanged list.
        for (int i = 0, adnConfigsSize = adnConfigs.size(); i < adnConfigsSize; i++) {
            adnConfig = adnConfigs.get(i);
            //限流开关，1=打开，0=关闭
            int open = ConfigUtil.getAdnInt(config, slot.getSlotKey(),
                    adnConfig.getAdnId(), "frequent_open", 1);
            // The switch defaults to 1, so the checks apply unless the config turns them off; when
            // it is off, the network is only logged and kept.
            if (open != 1) {
                RunLog.w(TAG, "freq_control_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 开关没打开不处理, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
            } else if (!checkDisplayFrequency(slot, adnConfig)) {
                RunLog.w(TAG, "freq_control_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被展示频次控制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 600：展示频次控制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 600);
            } else if (!checkRequestFrequency(slot, adnConfig)) {
                RunLog.w(TAG, "freq_control_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被请求频次控制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 601：请求频次控制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 601);
            } else if (!checkDisplayInterval(slot, adnConfig)) {
                RunLog.w(TAG, "freq_control_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被展示间隔控制拦截, app_scene_name: %s",
                        slot.getSlotKey(), slot.getSessionId(), adnConfig.getAdnId(),
                        (String) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                //拦截码 602：展示间隔控制拦截
                markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, 602);
            }
        }
        // removeAll drops every element equal to a buffered entry, in a single pass after
        // iteration.
        context.adnConfigs.removeAll(removedAdnConfigs);
    }

    /**
     * 检查展示频次是否滿足频次條件
     * @return true:满足频次要求  false:不满足频次控制
     */
    public final boolean checkDisplayFrequency(SlotContext slot, ServerAdnConfig adnConfig) {
        // None of the three checks has a config switch of its own; only frequent_open in apply
        // gates them, and true lets the network through.
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkDisplayFrequency(adnConfig, slot);
    }

    /**
     * 检查请求频次是否满足频次要求
     * @return true:满足频次要求  false:不满足频次控制
     */
    public final boolean checkRequestFrequency(SlotContext slot, ServerAdnConfig adnConfig) {
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkRequestFrequency(adnConfig, slot);
    }

    /**
     * 检查展示间隔是否满足频次要求
     * @return true:满足频次要求  false:不满足频次控制
     */
    public final boolean checkDisplayInterval(SlotContext slot, ServerAdnConfig adnConfig) {
        return ServiceRegistry.getAdServiceProvider().getFrequencyController().checkDisplayInterval(adnConfig, slot);
    }
}
