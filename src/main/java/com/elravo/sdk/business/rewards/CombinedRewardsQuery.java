/*
 * Gathers reward-query node configs for the slots listed in the request and starts a batch reward
 * query on each adapter built from them. queryCombined gets a slot-to-nodes map from
 * buildRewardMap, which parses each slot's mediation array through parseAdnNodes. It then takes
 * the current slot's nodes or, if that slot has none, the nodes of every other slot. Each created
 * adapter first raises the combine callback's pending count and then receives the whole map; when
 * nothing can be queried, the callback gets code 3 at once.
 */
package com.elravo.sdk.business.rewards;

import com.elravo.api.IRewardsQueryCombineCallback;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.adn.AdnCreator;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.fetchad.AdFetchHelper;
import com.elravo.sdk.iso.ReflectInvoker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚合场景下按广告位批量查询奖励
 */
public class CombinedRewardsQuery {

    /**
     * 批量奖励查询，返回参与查询的广告位数，没有可查询的节点时返回 -1
     */
    public int queryCombined(SlotContext slotContext, final IRewardsQueryCombineCallback callback) {
        // 解析配置
        final Map<String, List<ServerAdnConfig>> rewardBeanMap = buildRewardMap(slotContext);
        // Code 3 with extra -1 and no map is the no-config answer, and -1 goes back to the caller.
        if (rewardBeanMap == null || rewardBeanMap.isEmpty()) {
            ReflectInvoker.invokeVirtual(callback, new Object[]{3, -1, null}, "com.elravo.api.IRewardsQueryCombineCallback", "onResult",
                    "(IILjava/util/Map;)V");
            return -1;
        }

        // 根据当前广告位Id查询是否有瀑布流节点
        List<ServerAdnConfig> rewardBeans = rewardBeanMap.get(slotContext.getSlotKey());

        // 没有当前广告位的 Node 则查询其他广告位的 Node
        if (CollectionUtil.isEmpty(rewardBeans)) {
            // Fallback example: with slots A and B requested and A current but without usable
            // nodes, only B's nodes are used to build adapters.
            rewardBeans = new ArrayList<>();
            for (Map.Entry<String, List<ServerAdnConfig>> entry : rewardBeanMap.entrySet()) {
                if (!StringUtil.isEqual(entry.getKey(), slotContext.getSlotKey())) {
                    rewardBeans.addAll(entry.getValue());
                }
            }
        }

        if (CollectionUtil.isEmpty(rewardBeans)) {
            // Reached when no requested slot yielded a usable node, even though the map itself is
            // not empty.
            ReflectInvoker.invokeVirtual(callback, new Object[]{3, -1, null}, "com.elravo.api.IRewardsQueryCombineCallback", "onResult",
                    "(IILjava/util/Map;)V");
            return -1;
        }

        AdnCreator.createAdn(slotContext, rewardBeans, new AdnCreator.OnAdnCreatedListener() {
            @Override
            public void onAdnCreated(AdnAdapter adnAdapter) {
                if (adnAdapter != null) {
                    // The count is raised before batchQueryRewards, so this adapter is already
                    // counted when its result arrives; null adapters are never counted.
                    ReflectInvoker.invokeVirtual(callback, new Object[0], "com.elravo.api.IRewardsQueryCombineCallback", "incrementCallbackNum",
                            "()V");
                    // Every adapter receives the full slot map, not only the nodes it was built
                    // from.
                    adnAdapter.batchQueryRewards(rewardBeanMap, callback);
                }
            }
        });

        // Counts the slots in the map, including slots whose node list came out empty, not the
        // adapters created.
        return rewardBeanMap.size();
    }

    /**
     * 按请求中指定的广告位读取配置，返回广告位到节点配置的映射
     */
    public final Map<String, List<ServerAdnConfig>> buildRewardMap(SlotContext slotContext) {
        ServerConfig config = slotContext.getEngine().getConfigs();
        // The slot list comes from the request's queryRewardSlots field, read by reflection; with
        // no listed slots the result is null.
        List<String> slots = (List<String>) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "queryRewardSlots", "Ljava/util/List;");
        if (CollectionUtil.isEmpty(slots)) {
            return null;
        }

        Map<String, List<ServerAdnConfig>> result = new HashMap<>();
        for (String slotKey : slots) {
            JSONArray jsonArray = config.getMediations(slotKey);
            if (jsonArray == null || jsonArray.length() <= 0) {
                // Slots without a mediation array are left out of the map, while slots whose nodes
                // all fail parsing still get an empty list.
                continue;
            }

            List<ServerAdnConfig> rewardQueryBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // The node's index in the mediation array becomes its node position.
                rewardQueryBeans.addAll(parseAdnNodes(slotContext, jsonArray.optJSONObject(i), i));
            }
            result.put(slotKey, rewardQueryBeans);
        }
        return result;
    }

    /**
     * 解析一个 Node 的配置，跳过配置不完整的 Node
     *
     * @param slotContext
     * @param nodeInfo    每一个 Node
     * @param pos         Node位置
     * @return
     */
    public final List<ServerAdnConfig> parseAdnNodes(SlotContext slotContext, JSONObject nodeInfo, int pos) {
        List<ServerAdnConfig> rewardQueryBeans = new ArrayList<>();

        if (nodeInfo == null) {
            return rewardQueryBeans;
        }

        // optInt defaults to 0 here and to -1 below, but either way a missing or non-positive
        // adn_node_type, level_node_type or priority drops the node.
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

        // Slot-level settings are read for the context's current slot, so nodes parsed for another
        // requested slot still carry the current slot's key, level, type, app id and pid.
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
            // 只保留 adn_id 为 1 或 api_type 为 12 的节点
            if (adn.optInt("adn_id", -1) == 1 || adn.optInt("api_type", -1) == 12) {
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
                // hc_price_rate defaults to 100 when the slot config lacks it.
                adnConfig.setHcPriceRate(serverConfig.getSlotIntConfig(slotContext.getSlotKey(), "hc_price_rate", 100));
                // Validity is checked per adn as it is built, rather than on the finished list.
                if (AdFetchHelper.isAdnValid(slotContext, adnConfig)) {
                    rewardQueryBeans.add(adnConfig);
                }
            }
        }
        return rewardQueryBeans;
    }

}
