/*
 * Bid-stage filter that asks AdFetchHelper which candidate adapters in the context list duplicate
 * ads that are already loaded. It logs each one with its slot, session, adn id, asset id and scene
 * name, and records it with block type 300. The returned list is then stored on the context's
 * duplicateList.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.fetchad.AdFetchHelper;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.List;

import org.json.JSONObject;

public class DuplicateLoadedFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "duplicate_loaded_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterDuplicates(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterDuplicates(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        List duplicates = AdFetchHelper.findDuplicateLoaded(bidFilterContext.list);
        for (AdnAdapter adnAdapter : (List<AdnAdapter>) duplicates) {
            String logTag = getLogTag();
            StringBuilder sb = new StringBuilder();
            sb.append(getName());
            sb.append(" ,filter by duplicate loaded, slot: ");
            sb.append(slotContext.getSlotKey());
            sb.append(" , sessionId: ");
            sb.append(slotContext.getSessionId());
            sb.append(" , adn: ");
            sb.append(adnAdapter.getAdnConfig().getAdnId());
            sb.append(" , asset id: ");
            sb.append(adnAdapter.getAdData().getAssetId());
            sb.append(" ,app_scene_name: ");
            sb.append((String) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "sceneName", "Ljava/lang/String;"));
            RunLog.w(logTag, sb.toString());
            // Block type 300 identifies duplicate-loaded ads in the stat records.
            applyFilter(slotContext, adnAdapter, bidFilterContext, 300);
        }
        // This runs after the loop, so an empty result also replaces any earlier duplicateList
        // value.
        bidFilterContext.duplicateList = duplicates;
    }
}
