package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.BaseFilter;
import com.elravo.sdk.business.component.base.ConfigUtil;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the ad-send filters. A filter named by getType() is named the same by getName().
 */
public abstract class AdsendComponent extends BaseFilter {
    /**
     * A subclass that does not override getType() therefore has a null name in its stat rows and
     * logs.
     */
    @Override
    public String getName() {
        return getType();
    }

    public String getType() {
        return null;
    }

    /** Records the stat row, logs the block and queues the config for removal. */
    public void markAdnInvalid(SlotContext slot, ServerAdnConfig config, AdSendContext context, List<ServerAdnConfig> removed, int code) {
        context.addStatInfo(config, getName(), code);
        // A timeout of exactly 1 ms is logged as the insurance pass; every other value is logged
        // as demand.
        RunLog.i("Noah-BizComp", "ad send %s: %s slot %s adn %d block %d", getName(),
                context.timeoutMs == 1 ? "[insurance]" : "[demand]", slot.getSlotKey(), config.getAdnId(), code);
        removed.add(config);
    }

    /**
     * Drops the candidates whose adn id is in the comma list under key (component config first,
     * then server config), each recorded with code.
     */
    protected void removeListedAdns(SlotContext slot, JSONObject config, AdSendContext context, String key, int code) {
        // Ids are matched as text against String.valueOf(adnId), so each listed entry must be the
        // plain decimal id.
        List<String> ids = Arrays.asList(StringUtil.split(ConfigUtil.getString(config, slot.getSlotKey(), key, ""), ","));
        // Removals are collected and applied after the loop, because removing while iterating the
        // list could fail.
        List<ServerAdnConfig> removed = new ArrayList<>();
        for (ServerAdnConfig adn : context.adnConfigs) {
            if (ids.contains(String.valueOf(adn.getAdnId()))) {
                markAdnInvalid(slot, adn, context, removed, code);
            }
        }
        // removeAll drops every entry equal to a removed one, not only the first.
        context.adnConfigs.removeAll(removed);
    }
}
