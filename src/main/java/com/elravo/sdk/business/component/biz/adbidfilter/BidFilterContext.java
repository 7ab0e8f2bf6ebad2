/*
 * Holds the state shared by the bid filters of one slot request: the inherited candidate list plus
 * results that some filters leave behind. It also turns a filtered adapter into the JSON stat
 * record that addStatInfo stores.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.component.base.BaseContext;
import com.elravo.sdk.business.config.server.ServerAdnConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BidFilterContext extends BaseContext {
    /**
     * Set by AdnBlackListFilter to the adapters the cache manager reported as blocked.
     */
    public List blockedList;
    /**
     * Set by DuplicateLoadedFilter to the adapters found to be already loaded.
     */
    public List duplicateList;
    /**
     * Set by FloorPriceFilter; it is true when the candidate list is empty after that filter's
     * check.
     */
    public boolean floorPriceChecked;
    public Map  extras;

    public BidFilterContext(List list) {
        this.list = list;
    }

    /**
     * Builds a record with placement id, adn id, block type, asset id and price. If any lookup or
     * put throws, for example because getAdData() returns null, the error is logged and null is
     * returned, so callers get no record rather than an exception.
     */
    public JSONObject buildSingleStatInfo(AdnAdapter adnAdapter, String str, int i) {
        try {
            JSONObject jsonObject = new JSONObject();
            ServerAdnConfig serverAdnConfig = adnAdapter.getAdnConfig();
            jsonObject.put("placement_id", serverAdnConfig.getPlacementId());
            jsonObject.put("adn_id", serverAdnConfig.getAdnId());
            jsonObject.put("block_type", i);
            jsonObject.put("ad_id", adnAdapter.getAdData().getAssetId());
            jsonObject.put("price", adnAdapter.getAdData().getPrice2());
            return jsonObject;
        } catch (Throwable th) {
            RunLog.e("ad_send_data", "build single stat info error", th, new Object[0]);
            return null;
        }
    }

    @Override
    public JSONObject buildStatInfo(Object obj, String str, int i) {
        return buildSingleStatInfo((AdnAdapter) obj, str, i);
    }
}
