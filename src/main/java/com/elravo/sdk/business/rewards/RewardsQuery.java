/*
 * Queries rewards for the current slot alone. loadAdnNodes parses the slot's mediation array node
 * by node through parseAdnNodes, which keeps only adns whose api_type is 12, fills in slot-level
 * settings and then drops invalid ones. queryRewards builds adapters from the configs that remain
 * and lets each adapter answer the caller's callback directly. Unlike the batch path, there is no
 * counting or timeout here, and a missing config or adapter is answered with code 3.
 */
package com.elravo.sdk.business.rewards;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.AdnCreator;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.fetchad.AdFetchHelper;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardsQuery {

    /**
     * 遍历当前广告位的所有 Node，只用 api_type=12 的节点查询奖励
     * @param slotContext
     * @param callback
     */
    public int queryRewards(SlotContext slotContext, final IRewardsQueryCallback callback){
        List<ServerAdnConfig> rewardQueryBeans = loadAdnNodes(slotContext);
        // Covers both a slot without mediation config (null) and one whose nodes yield no api_type
        // 12 adn (empty list).
        if(rewardQueryBeans == null || rewardQueryBeans.isEmpty()){
            ReflectInvoker.invokeVirtual(callback, new Object[]{3, -1, null}, "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");
            return -1;
        }
        // Each non-null adapter answers the caller itself through queryRewards.
        AdnCreator.createAdn(slotContext, rewardQueryBeans, new AdnCreator.OnAdnCreatedListener() {
            @Override
            public void onAdnCreated(AdnAdapter adnAdapter) {
                if (adnAdapter != null) {
                    adnAdapter.queryRewards(callback);
                } else {
                    // Whenever the listener is handed null, the caller gets code 3 with extra -1
                    // and no map.
                    ReflectInvoker.invokeVirtual(callback, new Object[]{3, -1, null}, "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");
                }
            }
        });
        // Returns the number of node configs passed to createAdn, not a count of answers.
        return rewardQueryBeans.size();
    }

    /**
     * 解析当前广告位的配置
     * @param slotContext
     * @return
     */
    public final List<ServerAdnConfig> loadAdnNodes(SlotContext slotContext) {
        ServerConfig serverConfig = slotContext.getEngine().getConfigs();
        JSONArray jsonArray = serverConfig.getMediations(slotContext.getSlotKey());
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }

        List<ServerAdnConfig> rewardQueryBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The node's index in the mediation array is passed on as its position.
            rewardQueryBeans.addAll(parseAdnNodes(slotContext, jsonArray.optJSONObject(i), i));
        }

        // Reported after parsing, whether or not any node survived.
        StatsReporter.statRewardQueryConfig(slotContext, 0);

        return rewardQueryBeans;

    }

    /**
     * 解析每一个 Node
     * @param slotContext
     * @param nodeInfo
     * @param pos
     * @return
     */
    public final List<ServerAdnConfig> parseAdnNodes(SlotContext slotContext, JSONObject nodeInfo, int pos) {
        List<ServerAdnConfig> rewardQueryBeans = new ArrayList<>();

        if (nodeInfo == null) {
            return rewardQueryBeans;
        }

        // Missing keys fail these checks: optInt gives 0 for adn_node_type and priority and -1 for
        // level_node_type.
        int adnNodeType = nodeInfo.optInt("adn_node_type");
        if (adnNodeType <= 0) {
            return rewardQueryBeans;
        }
        int levelNodeType = nodeInfo.optInt("level_node_type", -1);
        if (levelNodeType <= 0) {
            return rewardQueryBeans;
        }
        int priority = nodeInfo.optInt("priority");
        if (priority <= 0) {
            return rewardQueryBeans;
        }
        JSONArray adns = nodeInfo.optJSONArray("adns");
        if (adns == null) {
            return rewardQueryBeans;
        }
        String levelId = nodeInfo.optString("level_id");

        ServerConfig serverConfig = slotContext.getEngine().getConfigs();
        int slotLevel = serverConfig.getSlotLevel(slotContext.getSlotKey());
        String slotType = serverConfig.getSlotType(slotContext.getSlotKey());
        String slotAppId = serverConfig.getSlotAppId(slotContext.getSlotKey());
        String slotPid = serverConfig.getSlotPid(slotContext.getSlotKey());

        for (int i = 0; i < adns.length(); i++) {
            JSONObject adn = adns.optJSONObject(i);
            if (adn == null) {
                continue;
            }
            // Stricter than the combined query, which also keeps adns with adn_id 1.
            if (adn.optInt("api_type", -1) == 12) {
                ServerAdnConfig adnConfig = new ServerAdnConfig(adn);
                adnConfig.setSlotLevel(slotLevel);
                adnConfig.setSlotType(slotType);
                adnConfig.setSlotAppId(slotAppId);
                adnConfig.setSlotPid(slotPid);
                adnConfig.setAdnNodeType(adnNodeType);
                adnConfig.setLevelId(levelId);
                adnConfig.setLevelNodeType(levelNodeType);
                adnConfig.setNodePosition(pos);
                adnConfig.setPriority(priority);
                adnConfig.setSlotKey(slotContext.getSlotKey());
                // Falls back to 100 when the slot has no hc_price_rate.
                adnConfig.setHcPriceRate(serverConfig.getSlotIntConfig(slotContext.getSlotKey(), "hc_price_rate", 100));
                rewardQueryBeans.add(adnConfig);
            }
        }

        // Validity is filtered once over this node's finished list, whereas the combined query
        // checks each adn as it is built.
        AdFetchHelper.removeInvalidAdns(slotContext, rewardQueryBeans);
        return rewardQueryBeans;
    }

}
