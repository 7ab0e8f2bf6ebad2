/*
 * Holds the state shared by the ad send filters of one request: the candidate adn configs, limits
 * for the send, and the stat records the filters produce. buildStatInfo turns a filtered config
 * into the JSON record that is stored for stats.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.BaseContext;
import com.elravo.sdk.business.config.server.ServerAdnConfig;

import java.util.List;

import org.json.JSONObject;

public class AdSendContext extends BaseContext {
    public int maxCount;
    public boolean fromCache;
    public int timeoutMs;
    public List    extraList;
    // The same list as the inherited list, typed for the send filters.
    public List<ServerAdnConfig> adnConfigs;

    /**
     * The arguments are, in order: the candidate configs, the fromCache flag, maxCount, extraList
     * and timeoutMs. list and adnConfigs refer to the same object, so removals that filters make
     * through list are also visible through adnConfigs.
     */
    public AdSendContext(List list, boolean z, int i, List list2, int i2) {
        this.list = this.adnConfigs = list;
        this.fromCache = z;
        this.maxCount = i;
        this.extraList = list2;
        this.timeoutMs = i2;
    }

    /**
     * Records only placement id, adn id and block type. If building the object throws, the error
     * is logged and null is returned.
     */
    public JSONObject buildSingleStatInfo(ServerAdnConfig serverAdnConfig, String str, int i) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placement_id", serverAdnConfig.getPlacementId());
            jsonObject.put("adn_id", serverAdnConfig.getAdnId());
            jsonObject.put("block_type", i);
            return jsonObject;
        } catch (Throwable th) {
            RunLog.e("ad_send_data", "build single stat info error", th, new Object[0]);
            return null;
        }
    }

    @Override
    public JSONObject buildStatInfo(Object obj, String str, int i) {
        return buildSingleStatInfo((ServerAdnConfig) obj, str, i);
    }
}
