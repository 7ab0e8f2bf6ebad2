/*
 * Send-stage filter that, when filter_by_request_level_enable is nonzero for the slot, drops adn
 * configs whose request level is too high for the slot's ad value level. Each blocked config is
 * logged, marked with type 500, and removed from the context list once the scan ends.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.ConfigUtil;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediationLevelFilter extends AdsendComponent {
    @Override
    public String getName() {
        return "mediation_level_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterByAdValueLevel(slotContext, jsonObject, (AdSendContext) obj);
    }

    public void filterByAdValueLevel(SlotContext slotContext, JSONObject jsonObject, AdSendContext adSendContext) {
        // The default of 0 keeps the filter off and leaves the list untouched.
        if (ConfigUtil.getInt(jsonObject, slotContext.getSlotKey(), "filter_by_request_level_enable", 0) != 0) {
            ArrayList<ServerAdnConfig> arrayList = new ArrayList<>();
            for (ServerAdnConfig serverAdnConfig : (List<ServerAdnConfig>) adSendContext.list) {
                boolean isBlockedByAdValueLevel = isBlockedByAdValueLevel(slotContext, jsonObject, serverAdnConfig);
                if (isBlockedByAdValueLevel) {
                    RunLog.w("Noah-BizComp", "mediation_level_t ,[Noah-Core][%s][%s] isAdnValid: adnId %d is block by adValueLevel, app_scene_name: %s", slotContext.getSlotKey(), slotContext.getSessionId(), Integer.valueOf(serverAdnConfig.getAdnId()), (String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
                    markAdnInvalid(slotContext, serverAdnConfig, adSendContext, arrayList, 500);
                }
            }
            // Removal happens after the loop, not during it, so iteration over the list is not
            // disturbed.
            adSendContext.list.removeAll(arrayList);
        }
    }

    /**
     * Logs its inputs at debug level and then decides. Level 0 blocks any config with a nonzero
     * request level, level 1 blocks only request level 2, and any other ad value level blocks
     * nothing.
     */
    public static boolean isBlockedByAdValueLevel(SlotContext slotContext, JSONObject jsonObject, ServerAdnConfig serverAdnConfig) {
        int adValueLevel = slotContext.getAdValueLevel();
        StringBuilder sb = new StringBuilder();
        sb.append("blockByAdValueLevel, slot: ");
        sb.append(slotContext.getSlotKey());
        sb.append(" , est price: ");
        sb.append(slotContext.getEstPrice());
        sb.append(" , ad est value level: ");
        sb.append(adValueLevel);
        sb.append(" , adn req level: ");
        sb.append(serverAdnConfig.getRequestLevel());
        sb.append(" , adn id: ");
        sb.append(serverAdnConfig.getAdnId());
        sb.append(" ,, app_scene_name: ");
        sb.append((String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
        RunLog.d("mediation_level_t", sb.toString());
        // For example, level 0 with request level 1 gives true, and level 0 with request level 0
        // gives false.
        if (adValueLevel == 0) {
            if (serverAdnConfig.getRequestLevel() != 0) {
                return true;
            }
            return false;
        } else if (adValueLevel != 1 || serverAdnConfig.getRequestLevel() != 2) {
            return false;
        } else {
            return true;
        }
    }
}
