/*
 * Bid-stage filter that has AdFetchUtil check the candidate adapters against the floor price,
 * using the slot context and config. It logs each adapter returned and records it with block type
 * 100. Afterwards it sets floorPriceChecked from whether the context list is now empty.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.fetchad.AdFetchUtil;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.List;

import org.json.JSONObject;

public class FloorPriceFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "floor_price_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterFloorPrice(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterFloorPrice(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        // The slot context is passed along, so the floor comparison can use slot-level data as
        // well as the config.
        List filteredAdns = AdFetchUtil.filterByFloorPrice(slotContext, bidFilterContext.list, jsonObject);
        for (AdnAdapter adnAdapter : (List<AdnAdapter>) filteredAdns) {
            String logTag = getLogTag();
            StringBuilder sb = new StringBuilder();
            sb.append(getName());
            sb.append(" ,filter by floor price, slot: ");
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
            // Block type 100 identifies floor-price filtering in the stat records.
            applyFilter(slotContext, adnAdapter, bidFilterContext, 100);
        }
        // The flag reflects the context list as it stands after filterByFloorPrice, not the size
        // of the returned list: an empty list gives true, and one remaining candidate gives false.
        bidFilterContext.floorPriceChecked = CollectionUtil.isEmpty(bidFilterContext.list);
    }
}
