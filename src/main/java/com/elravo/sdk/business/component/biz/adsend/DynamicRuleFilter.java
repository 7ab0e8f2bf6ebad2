/*
 * Filters candidate ad networks with the asynchronous rule model "dynamic_rt_req_model". apply
 * builds one set of common input parameters for the slot with createCommonParams, then starts one
 * asynchronous evaluation per candidate network. Each callback that gets a successful BlockResult
 * with blockStatus 1 passes the network and its blockId to markAdnInvalid, which adds it to a
 * thread-safe removal list. A CountDownLatch sized to the candidate count lets apply wait up to
 * one second for the callbacks. After that wait, whatever has been collected is removed from
 * context.adnConfigs. Nothing is filtered when the model is absent or not enabled for the slot.
 */
package com.elravo.sdk.business.component.biz.adsend;

import android.os.SystemClock;

import com.elravo.api.IAdCommonParamProvider;
import com.elravo.baseutil.NumberParser;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.business.ruleengine.RuleParamsBuilder;
import com.elravo.sdk.business.ruleengine.RuleResult;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.service.ServiceRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 动态规则过滤
 */
public class DynamicRuleFilter extends AdsendComponent {
    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        apply(slot, config, (AdSendContext) context);
    }

    @Override
    public String getType() {
        return "rule_dynamic_t";
    }

    public void apply( final SlotContext slot, JSONObject config, final AdSendContext context) {

        final com.elravo.sdk.business.ruleengine.RuleModel ruleModel = com.elravo.sdk.business.ruleengine.RuleModelManager.getInstance().getModel("dynamic_rt_req_model");
        // Returning here leaves the candidate list untouched.
        if (ruleModel == null || !ruleModel.isSlotEnabled(slot.getSlotKey())) {
            return;
        }

        //存储被block的adn
        final List<ServerAdnConfig> removedAdnConfigs = new CopyOnWriteArrayList<>();

        //使用异步回调方式，通过CountDownLatch等待异步结果
        // 创建并发控制工具，通过 CountDownLatch 等待异步结果
        final long startTime = System.currentTimeMillis();
        int totalTasks = context.adnConfigs.size();
        // One count per network. Each callback counts down exactly once in its finally block, so
        // the latch reaches zero when every callback has run; with an empty list the count is 0
        // and await returns at once.
        final CountDownLatch latch = new CountDownLatch(totalTasks);


        // Built once and shared by every evaluation; on failure it logs and returns null, and that
        // null is what the evaluations receive.
        JSONObject commonParams = createCommonParams(slot, context);

        // The removal buffer is a CopyOnWriteArrayList because these callbacks may add to it from
        // other threads while apply is waiting.
        for (final ServerAdnConfig adnConfig : context.adnConfigs) {
            final JSONObject finalCommonParams = commonParams;
            ruleModel.evaluateAsync(new com.elravo.sdk.business.ruleengine.RuleModel.ResultCallback() {
                @Override
                public void onResult(RuleResult result) {
                    try {
                        // Only a successful result that carries output is examined; any other
                        // result leaves the network in place.
                        if (result.isSuccess() && result.getOutput() != null) {
                            com.elravo.sdk.business.ruleengine.RuleOutput.BlockResult blockInfo = (com.elravo.sdk.business.ruleengine.RuleOutput.BlockResult) result.getOutput();
                            try {
                                // blockStatus 1 blocks the network, and the rule's blockId becomes
                                // the block code given to markAdnInvalid. An error while handling
                                // it is logged so the finally block still counts down.
                                if (blockInfo.blockStatus == 1) {
                                    RunLog.d("rule_dynamic_comp", "rule_dynamic_t adn: " + adnConfig.getAdnId() + " ,pid: " + adnConfig.getPlacementId() + " is block by rule, block_id: " + blockInfo.blockId);
                                    // 添加到移除列表（buffer）
                                    markAdnInvalid(slot, adnConfig, context, removedAdnConfigs, blockInfo.blockId);
                                }
                            } catch (Throwable e) {
                                RunLog.w("rule_dynamic_comp", "rule_dynamic_t ,handle adn error", e);
                            }
                        }
                    } finally {
                        // 确保无论成功还是失败都要释放信号量
                        latch.countDown();
                    }
                }
            }, slot, null,  finalCommonParams, adnConfig);
        }

        // 等待所有异步任务完成，设置超时时间 1 秒
        try {
            // await returns false when the one-second limit passes first; in both cases apply goes
            // on and removes what has been collected so far.
            boolean completed = latch.await(1, TimeUnit.SECONDS);
            if (completed) {
                RunLog.d("rule_dynamic_comp", "rule_dynamic_t ,all async tasks completed, removing invalid adns, count: " + removedAdnConfigs.size()  + "  , cost: "+ (System.currentTimeMillis() - startTime));
            } else {
                RunLog.w("rule_dynamic_comp", "rule_dynamic_t ,timeout waiting for async tasks, proceeding with current invalid adns, count: " + removedAdnConfigs.size());
            }
        } catch (Throwable e) {
            RunLog.w("rule_dynamic_comp", "rule_dynamic_t ,interrupted while waiting for async tasks", e);
            // If the wait was interrupted, await has cleared the thread's interrupt flag; setting
            // it again lets code further up still see the interrupt.
            Thread.currentThread().interrupt();
        }

        context.adnConfigs.removeAll(removedAdnConfigs);

    }

    /**
     * 创建公共参数
     *
     * @param slot    广告位上下文
     * @param context 发送上下文
     * @return 公共参数 JSONObject
     */
    public final JSONObject createCommonParams(SlotContext slot, AdSendContext context) {
        try {
            JSONObject params = RuleParamsBuilder.build(slot);
            params.put("request_type", context.maxCount);
            params.put("demand_from", context.timeoutMs);

            //添加应用公共参数
            Map<String, String> appCommonParams = (Map<String, String>) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getAppCommonParams", "()Ljava/util/Map;");
            String score = null;
            String level = null;
            if (appCommonParams != null) {
                score = appCommonParams.get("ali_device_score");
                level = appCommonParams.get("ali_device_level");
            }

            //兜底
            if (StringUtil.isEmpty(score)) {
                //从反射服务类获取
                Object result = AdContext.getCommonParam((String) ReflectInvoker.invokeVirtual((IAdCommonParamProvider.AppCommonParamsMethod) ReflectInvoker.getStaticField("com.elravo.api.IAdCommonParamProvider$AppCommonParamsMethod", "GET_ALI_DEVICE_INFO", "Lcom/elravo/api/IAdCommonParamProvider$AppCommonParamsMethod;"), new Object[0], "com.elravo.api.IAdCommonParamProvider$AppCommonParamsMethod", "toString", "()Ljava/lang/String;"));
                // This fallback runs only when the score is empty. It asks
                // AdContext.getCommonParam using the string form of the static GET_ALI_DEVICE_INFO
                // field, uses the answer only if it is a HashMap, and then replaces both score and
                // level from it, even a level that was already set.
                if (result instanceof HashMap) {
                    try {
                        HashMap appCommonParamMap = (HashMap) result;
                        score = (String) appCommonParamMap.get("ali_device_score");
                        level = (String) appCommonParamMap.get("ali_device_level");
                    } catch (Throwable e) {
                        RunLog.w("rule_dynamic_comp", "createCommonParams, parse ali_device_score error", e);
                    }
                }
            }
            // Missing or unparsable values become 0.0f: a null score is sent as 0.0, while "0.85"
            // is sent as 0.85f.
            params.put("ali_device_score", NumberParser.parseFloat(score, 0.0f));
            params.put("ali_device_level", NumberParser.parseFloat(level, 0.0f));

            //以下调用结果未使用，相关参数固定为 0
            ServiceRegistry.getAdServiceProvider().getFps();
            ServiceRegistry.getAdServiceProvider().getDeviceMaxRefreshRate();
            ServiceRegistry.getAdServiceProvider().getCpuRate();

            params.put("memory_use_rate", 0.0D);
            params.put("total_memory", 0.0D);
            params.put("self_cpu_use_rate", 0.0D);
            params.put("cpu_core_count", 0);
            params.put("fps", 0.0D);
            params.put("device_refresh_rate", 0.0D);
            params.put("splash_left_time", ((Long) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "splashMaxLimit", "J")).longValue());

            //任务 剩余时间
            long cacheTimeout = (long) ReflectInvoker.getField(slot.getRequestInfo(), "com.elravo.api.RequestInfo", "sdkTaskTimeOut", "J");
            // A positive sdkTaskTimeOut on the request takes precedence; otherwise the slot's
            // fetch_ad_timeout config is used, with a default of 60000 ms.
            long timeOutLimit  = cacheTimeout > 0 ? cacheTimeout : (long) slot.getEngine().getConfigs().getLongConfig(slot.getSlotKey(), "fetch_ad_timeout", 60000L);
            long adProcessStartTime = slot.getAdProcessStartTime();
            long current = SystemClock.uptimeMillis();
            long passTime = current - adProcessStartTime;
            // A negative elapsed time is clamped to 0, so the left time never exceeds the limit.
            // Example: a limit of 60000 with the process started 15000 ms ago gives task_left_time
            // 45000; once the limit has passed, the value goes negative.
            passTime = passTime > 0 ? passTime : 0;
            long taskLeftTime = timeOutLimit - passTime;

            params.put("task_left_time", taskLeftTime);

            return params;
        } catch (Throwable e) {
            // Any failure while collecting parameters is logged and yields null rather than a
            // partly filled object.
            RunLog.e("rule_dynamic_comp", "app select rule, fill input params error", e);
            return null;
        }
    }
}
