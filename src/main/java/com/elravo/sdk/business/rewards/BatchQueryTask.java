/*
 * Runs one combined reward query for a slot and gives the slot's rewards callback a single merged
 * answer. execute hands a counting combine callback to CombinedRewardsQuery, which raises the
 * pending count for each adapter it creates. Every adapter result lowers the count, and the first
 * time it reaches zero or below, dispatchResult builds the final map from the reward records
 * stored for this slot. A delayed task races against that dispatch, and a shared flag lets only
 * the first of the two reach the caller.
 */
package com.elravo.sdk.business.rewards;

import android.text.TextUtils;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.IRewardsQueryCombineCallback;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchQueryTask implements RewardQueryTask {

    public SlotContext slotContext;
    public CombinedRewardsQuery combineQuery;

    public BatchQueryTask(SlotContext slotContext) {
        this.slotContext = slotContext;

        combineQuery = new CombinedRewardsQuery();
    }

    @Override
    public void execute() {
        final IRewardsQueryCallback callback = slotContext.getRewardsQueryCallback();
        if (callback == null) {
            RunLog.e("BatchQueryTask", "queryRewards: callback is null");
            return;
        }

        // Set by whichever of dispatch or timeout runs first; getAndSet lets only that one report
        // to the caller.
        final AtomicBoolean callbackSent = new AtomicBoolean(false);
        // 总共的回调数
        final AtomicInteger callbackNum = new AtomicInteger(0);
        // Accumulates the merged result across adapter responses; its reward_list grows with each
        // successful response.
        final Map<String, Object> resultExtra = new HashMap();
        IRewardsQueryCombineCallback combineCallback =
                new IRewardsQueryCombineCallback() {
                    public void onResult(int code, int extra, Map map) {
                        RunLog.i("Noah-Reward", "【批量查询结果】[%s][%s][%s][code:%s][extra %s]", "BatchQueryTask", slotContext.getSlotKey(), slotContext.getSessionId(), code, map);
                        if (code == 0 && map != null) {
                            Object oRewardList = map.get("reward_list");
                            if (oRewardList instanceof List) {
                                // Removed from the map so the putAll below does not copy the
                                // adapter's own list into the result.
                                List<RewardQueryBean> rewardQueryBeans = (List<RewardQueryBean>) map.remove("reward_list");
                                if (rewardQueryBeans != null) {
                                    // 存储待上报的数据
                                    for (RewardQueryBean rewardQueryBean : rewardQueryBeans) {
                                        // Every returned record is stored, rewarded or not;
                                        // dispatchResult later reads this slot's records back from
                                        // the store.
                                        RewardQueryStore.getInstance().add(rewardQueryBean);
                                    }
                                    // 特殊处理 rewardList
                                    List<RewardQueryBean> resultList = (List<RewardQueryBean>) resultExtra.get("reward_list");
                                    if (resultList != null) {
                                        resultList.addAll(rewardQueryBeans);
                                        resultExtra.put("reward_list", resultList);
                                    } else {
                                        // Only the first successful response with a list
                                        // contributes its other keys. The list is copied so later
                                        // addAll calls leave the adapter's list unchanged.
                                        resultExtra.putAll(map);
                                        resultExtra.put("reward_list", new java.util.ArrayList<>(rewardQueryBeans));
                                    }
                                }

                            }

                        }


                        // Runs for every response, failures included. Example: two adapters raised
                        // the count to 2; the first result drops it to 1 and waits, and the second
                        // drops it to 0 and dispatches with the second result's code and extra.
                        callbackNum.decrementAndGet();
                        if (callbackNum.get() <= 0) {
                            // 避免重复回调
                            if (!callbackSent.getAndSet(true)) {
                                dispatchResult(code, extra, resultExtra, callback);
                            }
                        }
                    }

                    // Called reflectively by CombinedRewardsQuery once per created adapter, before
                    // that adapter starts its query.
                    public void incrementCallbackNum() {
                        callbackNum.incrementAndGet();
                        RunLog.i("Noah-Reward", "[%s][%s][%s]", slotContext.getSlotKey(), "BatchQueryTask", callbackNum.get());
                    }
                };
        // If no slot can be queried, the combine callback gets code 3 at once, the count falls to
        // -1 and dispatchResult runs immediately.
        combineQuery.queryCombined(slotContext, combineCallback);

        // 增加超时保护
        ThreadManager.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                // 避免重复回调
                if (callbackSent.getAndSet(true)) {
                    return;
                } else {
                    // Fires only if no dispatch happened within the 30 * 1000 delay; it reports
                    // code -2, extra -1 and no map, and any later dispatch is then dropped.
                    ReflectInvoker.invokeVirtual(callback, new Object[]{-2, -1, null}, "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");

                }
            }
        }, 30 * 1000);
    }

    /**
     * 所有的回调之后批量给代码位回调
     *
     * @param code
     * @param extra
     * @param extraMap
     * @param callback
     */
    public final void dispatchResult(int code, int extra, Map extraMap, IRewardsQueryCallback callback) {
        // 上报数组
        JSONArray rewardList = new JSONArray();

        // sid 列表
        StringBuilder sidList = new StringBuilder();

        long rewardTime = 0;
        int rewardType = -1;

        String slotKey = slotContext.getSlotKey();

        // 根据当前 slot 取出对应的奖励记录
        List<RewardQueryBean> reportBeans;

        // The request's enableAsyncQueryReward field, read by reflection, chooses which of the
        // store's two record lists for this slot is reported.
        if ((boolean) ReflectInvoker.getField(slotContext.getRequestInfo(), "com.elravo.api.RequestInfo", "enableAsyncQueryReward", "Z")) {
            reportBeans = RewardQueryStore.getInstance().getAsyncRewards(slotKey);
        } else {
            reportBeans = RewardQueryStore.getInstance().getSyncRewards(slotKey);
        }


        if (!CollectionUtil.isEmpty(reportBeans)) {
            for (RewardQueryBean rewardQueryBean : reportBeans) {
                if (rewardQueryBean == null) {
                    continue;
                }
                // Unrewarded records are skipped entirely, so a slot holding only unrewarded
                // records is reported as having no reward.
                if (!rewardQueryBean.rewarded){
                    continue;
                }
                if (TextUtils.isEmpty(rewardQueryBean.sessionId)) {
                    rewardQueryBean.sessionId = slotContext.getSessionId();
                }
                rewardList.put(rewardQueryBean.toJson());

                // Produces a comma-terminated list; for example, sids a and b give "a,b,".
                sidList.append(rewardQueryBean.sid).append(",");

                // The last record with a positive time wins, not the largest: times 100, 0, 50
                // leave 50.
                if (rewardQueryBean.rewardTime > 0) {
                    rewardTime = rewardQueryBean.rewardTime;
                }

                // Keeps the largest non-negative type: types 1, 0, 2 end at 2, and -1 means
                // reward_type is left out below.
                if (rewardQueryBean.rewardType >= 0 && rewardQueryBean.rewardType >= rewardType) {
                    rewardType = rewardQueryBean.rewardType;
                }
            }

        }

        // 回调数据封装

        Map callbackMap = new HashMap();
        if (extraMap != null) {
            callbackMap.putAll(extraMap);
        }
        if (rewardList.length() > 0) {
            int StatCode = 81;
            try {
                JSONObject rewardInfoData = new JSONObject();
                rewardInfoData.put("reward_success_id", sidList.toString());
                rewardInfoData.put("reward_info_list", rewardList);
                if (rewardType >= 0) {
                    rewardInfoData.put("reward_type", rewardType);
                }
                callbackMap.put("reward_data", rewardInfoData);
                callbackMap.put("completeTime", rewardTime);
                callbackMap.put("code", 0);
                RunLog.i("Noah-Reward", "【批量查询结果】[%s][%s][%s][code:%s][rewardType:%s][extra %s]", "BatchQueryTask", slotContext.getSlotKey(), extra, code, rewardType, callbackMap);

                StatsReporter.statRewardQueryWithData(StatCode, String.valueOf(code), slotContext,
                        extra, rewardList, rewardInfoData.optString("reward_success_id"), rewardType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even if building the JSON failed, so the caller still gets code 0, possibly
            // without reward_data.
            ReflectInvoker.invokeVirtual(callback, new Object[]{0, extra, callbackMap}, "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");
        } else {
            // With no rewarded record, stat 82 is reported and the caller gets code 1 with the
            // merged extras only.
            int StatCode = 82;
            StatsReporter.statRewardQuery(StatCode, String.valueOf(code), slotContext,
                    extra, callbackMap);

            // 没有奖励上报
            ReflectInvoker.invokeVirtual(callback, new Object[]{1, extra, callbackMap}, "com.elravo.api.IRewardsQueryCallback", "onResult", "(IILjava/util/Map;)V");

        }
    }
}
