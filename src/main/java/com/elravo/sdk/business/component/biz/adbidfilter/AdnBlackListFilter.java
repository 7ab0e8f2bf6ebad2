/*
 * Bid-stage filter that asks the cache manager which candidate adapters in the bid context are
 * blocked under this slot's config. It logs a warning for each blocked adapter and records a stat
 * entry for it with block type 400. The returned list is then stored on the context's blockedList,
 * so later steps can see which adapters were blocked.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.CacheManager;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.List;

import org.json.JSONObject;

public class AdnBlackListFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "adn_black_list_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterBlockedAdns(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterBlockedAdns(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        // The unchecked cast in the loop assumes every element the cache manager returns is an
        // AdnAdapter.
        List blockedAdns = CacheManager.getInstance().findBlockedAdns(bidFilterContext.list, jsonObject);
        for (AdnAdapter adnAdapter : (List<AdnAdapter>) blockedAdns) {
            String logTag = getLogTag();
            StringBuilder sb = new StringBuilder();
            sb.append(getName());
            sb.append(" ,filter by adn block list, slot: ");
            sb.append(slotContext.getSlotKey());
            sb.append(" , sessionId: ");
            sb.append(slotContext.getSessionId());
            sb.append(" , adn: ");
            sb.append(adnAdapter.getAdnConfig().getAdnId());
            sb.append(" , asset id: ");
            sb.append(adnAdapter.getAdData().getAssetId());
            sb.append(" ,app_scene_name: ");
            // The scene name is read reflectively from the sceneName string field of the request
            // info object.
            sb.append((String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
            RunLog.w(logTag, sb.toString());
            // Block type 400 marks a block-list hit; the send-stage block-list filter uses the
            // same code for remote blocks.
            applyFilter(slotContext, adnAdapter, bidFilterContext, 400);
        }
        // This runs after the loop, so an empty result also replaces any earlier blockedList
        // value.
        bidFilterContext.blockedList = blockedAdns;
    }
}
