/*
 * Send-stage filter that drops adn configs before a request is sent, using two checks per config.
 * The first is a remote block answered by RealTimeConfigManager.blockAdn, reached through
 * reflection. The second is a local check that the config is valid and that its adn id is absent
 * from the slot's comma-separated adn_block_list setting. Remote blocks are marked with type 400,
 * local ones with 401, and marked configs are removed from the context list after the loop.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.baseutil.NumberParser;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.ConfigUtil;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.config.RealTimeConfigManager;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdnBlackListSendFilter extends AdsendComponent {
    @Override
    public String getName() {
        return "adn_black_list_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterByBlockList(slotContext, jsonObject, (AdSendContext) obj);
    }

    /**
     * Returns true on the first entry whose parsed value equals the config's adn id. An entry that
     * fails to parse becomes -1, so with "3,x" the x entry can only match an adn id of -1.
     */
    public boolean isBlockedByAdnId(SlotContext slotContext, String[] strArr, ServerAdnConfig serverAdnConfig) {
        for (String adnId : strArr) {
            if (serverAdnConfig.getAdnId() == NumberParser.parseInt(adnId, -1)) {
                RunLog.w("adn_black_list_t", "[Noah-Core][%s] isBlock: adnId %d isBlocked, app_scene_name: %s", serverAdnConfig.getSlotKey(), Integer.valueOf(serverAdnConfig.getAdnId()), (String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                return true;
            }
        }
        return false;
    }

    /**
     * Reads adn_block_list for this slot with an empty default. An empty value gives null, which
     * isAdnAllowed treats as nothing blocked; for example, "3,7" gives the entries "3" and "7".
     */
    public final String[] getBlockList(SlotContext slotContext, JSONObject jsonObject) {
        String blockListConfig = ConfigUtil.getString(jsonObject, slotContext.getSlotKey(), "adn_block_list", "");
        if (StringUtil.isNotEmpty(blockListConfig)) {
            return StringUtil.split(blockListConfig, ",");
        }
        return null;
    }

    public void filterByBlockList(SlotContext slotContext, JSONObject jsonObject, AdSendContext adSendContext) {
        // The block list is read once, before the loop, and shared by all configs.
        String[] blockList = getBlockList(slotContext, jsonObject);
        ArrayList<ServerAdnConfig> arrayList = new ArrayList<>();
        for (ServerAdnConfig serverAdnConfig : (List<ServerAdnConfig>) adSendContext.list) {
            RealTimeConfigManager realTimeConfigManager = (RealTimeConfigManager) ReflectInvoker.invokeStatic(new Object[0], "com.elravo.sdk.config.RealTimeConfigManager", "getInstance", "()Lcom/elravo/sdk/config/RealTimeConfigManager;");
            // The remote check comes first, so a config blocked both remotely and locally is
            // recorded only once, with type 400.
            if ((Boolean) ReflectInvoker.invokeVirtual(realTimeConfigManager, new Object[]{Integer.valueOf(serverAdnConfig.getAdnId())}, "com.elravo.sdk.config.RealTimeConfigManager", "blockAdn", "(I)Z")) {
                RunLog.w("Noah-BizComp", "adn_black_list_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 被mediation远程拦截, app_scene_name: %s", slotContext.getSlotKey(), slotContext.getSessionId(), Integer.valueOf(serverAdnConfig.getAdnId()), (String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                markAdnInvalid(slotContext, serverAdnConfig, adSendContext, arrayList, 400);
            } else if (!isAdnAllowed(slotContext, blockList, serverAdnConfig)) {
                RunLog.w("Noah-BizComp", "adn_black_list_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d 下发判断拦截, app_scene_name: %s", slotContext.getSlotKey(), slotContext.getSessionId(), Integer.valueOf(serverAdnConfig.getAdnId()), (String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                markAdnInvalid(slotContext, serverAdnConfig, adSendContext, arrayList, 401);
            }
        }
        // Removal happens after the loop, so the list being iterated is not changed during
        // iteration.
        adSendContext.list.removeAll(arrayList);
    }

    /**
     * An invalid config is rejected before the block list is consulted, and a null block list
     * allows every valid config.
     */
    public final boolean isAdnAllowed(SlotContext slotContext, String[] strArr, ServerAdnConfig serverAdnConfig) {
        if (!serverAdnConfig.isValid()) {
            return false;
        }
        if (strArr == null || !isBlockedByAdnId(slotContext, strArr, serverAdnConfig)) {
            return true;
        }
        return false;
    }
}
