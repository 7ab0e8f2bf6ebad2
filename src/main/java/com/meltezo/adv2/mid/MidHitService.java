/*
 * Builds and sends analytics events about ads and app usage, mostly under the event name "AdData".
 * Every public method starts a MidHitProperty with hit(), chains put() calls and ends with send(),
 * which hands the event to the sensor hit thread. The class shares static state across calls: a
 * flag so app load time is sent once, the time of the last app-use event, counters of requests
 * since the last exposure, and a cached JSON string of the config's filter ids. Each exposure
 * event reads and then resets those counters, and starts a background check that reports which
 * configured packages are installed as a separate "otherAppState" event.
 */
package com.meltezo.adv2.mid;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.glob.PickAdManager;
import com.meltezo.adv2.glob.SkipAdManager;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.service.DebugHitReportService;
import com.meltezo.adv2.utils.AdThreadUtils;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.util.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基础数据事件上报
 */

public class MidHitService {
    //1 app 加载耗时
    private static boolean isLodUp = false;

    /**
     * Only the first call sends an event; minus is the time since ApiMidServiceV2's start time,
     * and later calls do nothing because isLodUp stays true.
     */
    public static void hitLoading(String msg) {
        if (!isLodUp) {
            long use = System.currentTimeMillis() - ApiMidServiceV2.getInstance().getStartTime();
            MidHitProperty.hit("AdData")
                    .put("ad_action", MidHitActions.appLoading)
                    .put("minus", use)
                    .put("extend1", System.currentTimeMillis())
                    .put("extend2", msg)
                    .send();
            // Set after send() has queued the event, so a repeated call cannot report a second
            // load time.
            isLodUp = true;
        }
    }

    /**
     * Time of the last app-use event in milliseconds; 0 means not started yet, so the first
     * hitAppUseTm call starts the clock.
     */
    public static long startTm = 0;

    //上一次 请求的次数统计
    private static final AtomicInteger lastExposureReqSuccessCount = new AtomicInteger(0);//可以曝光的请求量
    /**
     * Failed requests since the last exposure event; these are added to the success count to give
     * req_count.
     */
    private static final AtomicInteger lastExposureReqFailCount = new AtomicInteger(0);
    /**
     * Cached JSON of the config's filterIdList; it stays empty and is retried while that list is
     * null, but once filled it is never rebuilt, even if the config changes.
     */
    private static String fileIdStr = "";

    /**
     * Serializes filterIdList only on the first call that finds it non-null and fileIdStr still
     * empty, then returns the cached text.
     */
    private static String getFileIdStr() {
        if (TextUtils.isEmpty(fileIdStr) && AdConfigData.getInstance().getConfig().filterIdList != null) {
            fileIdStr = GsonUtils.toJSONString(AdConfigData.getInstance().getConfig().filterIdList);
        }
        return fileIdStr;
    }

    /**
     * Called once per successful request so the next exposure event can report how many requests
     * led up to it.
     */
    public static void onExposureReqOk() {
        lastExposureReqSuccessCount.incrementAndGet();
    }

    public static void onExposureReqFail() {
        lastExposureReqFailCount.incrementAndGet();
    }

    /**
     * Builds the JSON text by string joining; with 2 failures and 3 successes it gives
     * {"req_count":5,"req_ok_count":3}, plus any tiered field from addTiered.
     */
    private static String getLastExposureReqInfo(BaseAdRequestConfig config) {
        return "{" +
                "\"req_count\":" +
                (lastExposureReqFailCount.get() + lastExposureReqSuccessCount.get()) +
                ",\"req_ok_count\":" +
                lastExposureReqSuccessCount.get()
                + addTiered(config) +
                "}";
    }

    /**
     * Adds is_tiered_req as the raw value without quotes, then clears it on the config, so only
     * the first exposure report for that config carries it; for example "1" becomes
     * ,"is_tiered_req":1.
     */
    private static String addTiered(BaseAdRequestConfig config) {
        String tieredReqString = "";
        if (config.getIsTieredReq() != null
                && !"".equals(config.getIsTieredReq())) {
            tieredReqString = ",\"is_tiered_req\":" + config.getIsTieredReq();
            config.setIsTieredReq("");
        }
        return tieredReqString;
    }

    /**
     * Source-only constants for the type argument of v2HitRequestVideo; the annotation is not
     * checked, so any String compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqType {
        String rewardVideo = "激励视频";
        String insertAd = "闪屏";//文案为闪屏
        String splash = "插屏";
    }

    /**
     * 小程序客户端请求次数
     */
    public static void v2HitRequestVideo(@ReqType String type, int posId) {
        // The label passed as type goes in extend1, and the cached filter id JSON goes in
        // page_name.
        MidHitProperty.hit("AdData").put("ad_action", "cocos_video_request")
                .put("pos_id", posId)
                .put("page_name", getFileIdStr())
                .put("extend1", type)
                .send();
    }

    /**
     * 有效曝光
     */
    public static void v2HitExposure(BaseAdRequestConfig config,
                                     int adType,
                                     long minus,
                                     boolean isFromCache,
                                     String errty,
                                     String reqType,
                                     boolean isReward) {
        // Java evaluates the put() arguments before the counters are reset below, so extend5
        // counts the requests made since the previous exposure.
        MidHitProperty.hit("AdData").put("ad_action", "exposure")
                .put("ad_type", adType)
                .put("minus", minus)
                .put("pos_id", config.getPosId())
                .put("ad_id", config.getAdid())
                .put("ad_page", config.getAdPage())
                .put("ad_position", config.getHitAdPostion())
                .put("element_uri", reqType)
                .put("page_name", getFileIdStr())
                .put("extend1", String.valueOf(config.getCoefEcpm()))
                .put("extend2", String.format(Locale.ENGLISH, "Coef:%.2f | OriginalEcpm:%.2f", config.getCoef(), config.getOriginalEcpm()))
                .put("extend3", getSkipStr(config))
                .put("extend4", "isCache:" + isFromCache + ",reason:" + errty + ",isReward:" + isReward)
                .put("extend5", getLastExposureReqInfo(config))
                .put("extend9", DebugHitReportService.dspEcpmMaxList())
                .put("extend10", SkipAdManager.getInstance().getReportStr())
                .send();
        //置0操作
        lastExposureReqSuccessCount.set(0);
        lastExposureReqFailCount.set(0);
        // Called after SkipAdManager's report string has already been read into extend10, so that
        // string reflects the state before this exposure.
        SkipAdManager.getInstance().onAdExposure();
        // Runs on a thread pool, so this method returns without waiting for the package checks.
        reportAppListWhenExposure();
    }

    /**
     * 曝光时，上报配置中指定的app列表的安装状态
     */
    private static void reportAppListWhenExposure() {
        // The outer try covers a failure to submit the task, and the inner try covers failures
        // while the task runs; either one is only logged.
        try {
            AdThreadUtils.runOnThreadPool(() -> {
                try {
                    // The config is read when the task runs, not when the exposure happened.
                    Map<String, String> appCheckListOnExposure = AdConfigData.getInstance().getConfig().appCheckListOnExposure;
                    if (appCheckListOnExposure == null || appCheckListOnExposure.isEmpty()) {
                        ALog.d("reportAppListWhenExposure appCheckList is null");
                        return;
                    }
                    // Without a PackageManager nothing can be checked, so no event is sent.
                    PackageManager mm = AdSdkV2.instance().getApplication().getPackageManager();
                    if (mm == null) {
                        return;
                    }
                    // The loop works on a copy of the config map, so changes to the config map
                    // during the loop do not affect it.
                    String result = appListToJson(new HashMap<>(appCheckListOnExposure), mm);
                    // An empty result means no usable package names or a JSON error, and no event
                    // is sent for it.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    MidHitProperty.
                            hit("otherAppState")
                            .put("extend1", result)
                            .send();
                } catch (Exception e) {
                    ALog.d("reportAppListWhenExposure run error ", e);
                }
            });
        } catch (Exception e) {
            ALog.d("reportAppListWhenExposure error ", e);
        }
    }

    /**
     * Produces {"apps":[...]} where each item has pkgName, appName and installed as the string
     * "true" or "false"; entries with an empty key are skipped, a null name becomes "", and the
     * result is "" when no entries remain or any exception occurs.
     */
    private static String appListToJson(Map<String, String> map, PackageManager mm) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String pkgName = entry.getKey();
                if (TextUtils.isEmpty(pkgName)) {
                    continue;
                }
                JSONObject appObj = new JSONObject();
                appObj.put("pkgName", pkgName);
                appObj.put("appName", entry.getValue() == null ? "" : entry.getValue());
                appObj.put("installed", String.valueOf(isAppInstalled(mm, pkgName)));
                jsonArray.put(appObj);
            }
            if (jsonArray.length() <= 0) {
                return "";
            }
            JSONObject finalObj = new JSONObject();
            finalObj.put("apps", jsonArray);
            return finalObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks the package up with flags 0; NameNotFoundException means the package is not found, and
     * any other exception is printed and also gives false.
     */
    private static boolean isAppInstalled(PackageManager packageManager, String pkgName) {
        boolean isInstalled = false;
        try {
            PackageInfo mPackageInfo = packageManager.
                    getPackageInfo(pkgName, 0);
            if (mPackageInfo != null) {
                isInstalled = true;
            } else {
                isInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Returns PickAdManager's skip text only when the config marks the ad as picked after a skip,
     * otherwise "".
     */
    private static String getSkipStr(BaseAdRequestConfig config) {
        String skipStr = "";
        if (config.isPickAfterSkipAd()) {
            skipStr = PickAdManager.getInstance().getSkipStr();
        }
        return skipStr;
    }

    /**
     * element_uri carries config.getHid(), and extend3 states whether lost ads are recovered, the
     * inverse of notRecoverLossAd().
     */
    public static void v2HitVideoLoadSuccess(BaseAdRequestConfig config, int adType, long minus) {
        MidHitProperty.hit("AdData").put("ad_action", "video_load_finish")
                .put("ad_type", adType)
                .put("minus", minus)
                .put("pos_id", config.getPosId())
                .put("ad_id", config.getAdid())
                .put("ad_page", config.getAdPage())
                .put("ad_position", config.getHitAdPostion())   // 激励视频广告加载位置
                .put("element_uri", config.getHid())
                .put("page_name", getFileIdStr())
                .put("extend1", String.valueOf(config.getCoefEcpm()))
                .put("extend2", DebugHitReportService.getCacheInfos(null))
                .put("extend3", "recoverLossAd:" + !AdConfigData.getInstance().notRecoverLossAd())
                .put("extend5", DebugHitReportService.getAllRewardVideoCacheInfo())
                .send();
    }

    /**
     * ad_page comes from the adP argument, not from config.getAdPage(), and extend1 holds the
     * error text.
     */
    public static void v2HitVideoLoadFail(BaseAdRequestConfig config, String errty, int adType, long minus, String adP) {
        MidHitProperty.hit("AdData").put("ad_action", "video_load_finish_fail")
                .put("ad_type", adType)
                .put("minus", minus)
                .put("pos_id", config.getPosId())
                .put("ad_id", config.getAdid())
                .put("ad_position", config.getHitAdPostion())   // 激励视频广告加载位置
                .put("page_name", getFileIdStr())
                .put("ad_page", adP)
                .put("extend1", errty)
                .send();
    }

    //click,close,reward,skip
    private static void v2HitAdAnyAction(String action, BaseAdRequestConfig config,
                                         int adType, long minus, AdInfoEntity entity) {
        // element_uri comes from entity.hitID when an entity is given, otherwise from
        // config.getHid(); extend4 is set only when the entity marks the reward invalid.
        MidHitProperty hitProperty = MidHitProperty.
                hit("AdData").put("ad_action", action);
        if (entity != null) {
            hitProperty.put("element_uri", entity.hitID);
            if (entity.rewardInvalid) {
                hitProperty.put("extend4", entity.rewardInvalidMsg);
            }
        } else {
            hitProperty.put("element_uri", config.getHid());
        }
        hitProperty.put("ad_type", adType)
                .put("ad_id", config.getAdid())
                .put("pos_id", config.getPosId())
                .put("ad_page", config.getAdPage())
                .put("ad_position", config.getHitAdPostion())
                .put("page_name", getFileIdStr())
                .put("minus", minus)
                .put("extend1", String.valueOf(config.getCoefEcpm()))
                .put("extend2", String.format(Locale.ENGLISH, "Coef:%.2f | OriginalEcpm:%.2f", config.getCoef(), config.getOriginalEcpm()))
                .send();
    }

    /**
     * Close and skip pass no entity, so their element_uri always comes from the config.
     */
    public static void v2HitAdClose(BaseAdRequestConfig config, int adType, long minus) {
        v2HitAdAnyAction("close",
                config,
                adType,
                minus,
                null);
    }

    /**
     * Click and reward pass the ad entity, so their events can carry its hit id and reward-invalid
     * message.
     */
    public static void v2HitAdClick(BaseAdRequestConfig config,
                                    int adType,
                                    long minus,
                                    AdInfoEntity entity) {
        v2HitAdAnyAction("click",
                config,
                adType,
                minus,
                entity);
    }

    public static void v2HitAdSkip(BaseAdRequestConfig config,
                                   int adType,
                                   long minus) {
        v2HitAdAnyAction("skip",
                config,
                adType,
                minus,
                null);
    }

    public static void v2HitAdReward(BaseAdRequestConfig config,
                                     int adType,
                                     long minus,
                                     AdInfoEntity entity) {
        v2HitAdAnyAction("reward",
                config,
                adType,
                minus,
                entity);
    }

    /**
     * Package-private action names used as ad_action values by hitLoading and hitAppUseTm.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MidHitActions {
        String appUseTm = "appUseTm";// app 使用时长
        String appLoading = "app_loading";// app 启动耗时
    }

    /**
     * Reports the time since the previous call and moves startTm to now; calls at 1000 ms and
     * 61000 ms report minus 60000 and log 60 秒, and a first call reports 0.
     */
    public static void hitAppUseTm(String source) {
        try {
            if (startTm <= 0) {
                startTm = System.currentTimeMillis();
            }
            long currentTm = System.currentTimeMillis();
            long minus = currentTm - startTm;
            MidHitProperty.hit("AdData")
                    .put("ad_action", MidHitActions.appUseTm)
                    .put("extend1", startTm)
                    .put("extend2", currentTm)
                    .put("extend3", source)
                    .put("minus", minus) // app 使用时长
                    .send();
            // Moved only after send() is called without error, so each interval is counted once.
            startTm = currentTm;
            ALog.d("adSdk appuse 埋点 " + minus / 1000 + " 秒");
        } catch (Exception e) {
            ALog.d("adSdk appuse error ", e);
        }
    }

    /**
     * Sends nothing when the ad data or its config is null; loadTm is the load start time, so
     * minus is the elapsed time and element_page keeps the raw start value.
     */
    public static void v2HitInsertLoadSuccess(CAdData mAdData, int adType, long loadTm) {
        if (mAdData == null || mAdData.getConfig() == null) {
            return;
        }
        BaseAdRequestConfig config = mAdData.getConfig();
        MidHitProperty.hit("AdData").put("ad_action", "image_load_finish")
                .put("ad_type", adType)
                .put("minus", System.currentTimeMillis() - loadTm)
                .put("pos_id", config.getPosId())
                .put("ad_page", config.getAdPage())
                .put("ad_position", config.getHitAdPostion())   // 激励视频广告加载位置
                .put("element_page", String.valueOf(loadTm))
                .put("extend1", String.valueOf(config.getCoefEcpm()))
                .put("extend2", DebugHitReportService.getInsertCacheInfos(null))
                .put("extend3", mAdData.getBidModel() == 1 ? "biddingList" : "waterfallList")
                .put("element_name", String.valueOf(AdSdkV2.isFirstCacheLoad_image))
                .put("element_uri", mAdData.isCache())
                .send();
    }
}
