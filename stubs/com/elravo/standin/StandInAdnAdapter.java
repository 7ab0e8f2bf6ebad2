// Stand-in for an ADN SDK adapter (the ad networks' own SDKs are not available). It loads its ad
// and answers reward queries from an ADN server at serverUrl (a LoopbackServer in tests):
// POST /ad {placement_id} -> {asset_id, price, title}; POST /rewards {slot_key, placement_id}
// -> {rewards: [{sid, rewarded, reward_time, price, reward_type}]}.
package com.elravo.standin;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.IRewardsQueryCombineCallback;
import com.elravo.sdk.business.adn.adapter.AdnAdapterBase;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.rewards.RewardQueryBean;
import com.elravo.sdk.common.net.request.Request2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInAdnAdapter extends AdnAdapterBase {
    private final String serverUrl;

    public StandInAdnAdapter(SlotContext slot, ServerAdnConfig config, String serverUrl) {
        super(slot, config);
        this.serverUrl = serverUrl;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(new Request2(serverUrl + path, body.toString(), new HashMap<String, Object>())
                .execute().getBody().string());
    }

    /** Loads the ad into the ad record: asset id, price, title and adn id. */
    public void load() throws Exception {
        JSONObject ad = post("/ad", new JSONObject().put("placement_id", adnConfig.getPlacementId()));
        adData.putParam(110, ad.optString("asset_id"));
        adData.putParam(105, ad.optDouble("price", -1));
        adData.putParam(100, ad.optString("title"));
        adData.putParam(117, adnConfig.getAdnId());
    }

    private List<RewardQueryBean> fetchRewards(String slotKey, ServerAdnConfig config) throws Exception {
        JSONArray list = post("/rewards", new JSONObject().put("slot_key", slotKey)
                .put("placement_id", config.getPlacementId())).optJSONArray("rewards");
        List<RewardQueryBean> beans = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject r = list.getJSONObject(i);
            RewardQueryBean bean = new RewardQueryBean();
            bean.slotKey = slotKey;
            bean.sid = r.optString("sid");
            bean.pid = config.getPlacementId();
            bean.adnId = config.getAdnId();
            bean.rewarded = r.optBoolean("rewarded");
            bean.rewardTime = r.optLong("reward_time");
            bean.price = r.optDouble("price");
            bean.rewardType = r.optInt("reward_type");
            beans.add(bean);
        }
        return beans;
    }

    /** Answers on a thread of its own, as an ADN SDK does. */
    @Override
    public void queryRewards(final IRewardsQueryCallback callback) {
        new Thread(() -> queryRewardsNow(callback)).start();
    }

    private void queryRewardsNow(IRewardsQueryCallback callback) {
        try {
            List<RewardQueryBean> beans = fetchRewards(slotContext.getSlotKey(), adnConfig);
            boolean rewarded = false;
            for (RewardQueryBean b : beans) {
                rewarded |= b.rewarded;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("reward_list", beans);
            callback.onResult(rewarded ? 0 : 1, -1, map);
        } catch (Exception e) {
            callback.onResult(1, -1, null);
        }
    }

    @Override
    public void batchQueryRewards(final Map<String, List<ServerAdnConfig>> slots, final IRewardsQueryCombineCallback callback) {
        new Thread(() -> batchQueryRewardsNow(slots, callback)).start();
    }

    private void batchQueryRewardsNow(Map<String, List<ServerAdnConfig>> slots, IRewardsQueryCombineCallback callback) {
        List<RewardQueryBean> beans = new ArrayList<>();
        try {
            for (Map.Entry<String, List<ServerAdnConfig>> e : slots.entrySet()) {
                for (ServerAdnConfig config : e.getValue()) {
                    if (config.getAdnId() == adnConfig.getAdnId()) {
                        beans.addAll(fetchRewards(e.getKey(), config));
                    }
                }
            }
        } catch (Exception e) {
            callback.onResult(1, -1, null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("reward_list", beans);
        callback.onResult(0, -1, map);
    }
}
