/*
 * Loads splash, interstitial ("insert") and rewarded video ads. Each public load wraps the
 * caller's callback in an intermediate one that stamps load time, sends analytics hits and
 * refreshes caches before it forwards the result. Splash first looks for an ad plan cached by
 * position id and otherwise fetches one through requestSplashAd; when an ad fails, it walks
 * fallback id lists through tryLoadDefaultSplash or SplashAdLoadTask. Interstitial and video loads
 * first pass an exposure check in AdUserService and then ask the bidding services for the
 * highest-eCPM ad. loadVideoWithInsertAd can, by a configured percentage, start both loads in
 * loadBothAds and forward the one with the better eCPM.
 */
package com.meltezo.adv2.loader.api;

import android.app.Activity;
import android.text.TextUtils;

import com.meltezo.adbase.helper.Pref;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.helper.AdSplashCacheV2;
import com.meltezo.adv2.helper.RAMModels;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.hit.SdkHit;
import com.meltezo.adv2.loader.SplashAdLoadTask;
import com.meltezo.adv2.loader.SplashAdLoader;
import com.meltezo.adv2.loader.adplan.AdUserService;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.CacheEventType;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.SplashAdCacheManager;
import com.meltezo.adv2.model.cache.bidding.BiddingCacheService;
import com.meltezo.adv2.model.cache.bidding.baidu.BdIstReportService;
import com.meltezo.adv2.model.cache.bidding.baidu.BdRspService;
import com.meltezo.adv2.model.cache.bidding.insert.InsertBiddingService;
import com.meltezo.adv2.model.cache.bidding.sig.SegmbRspService;
import com.meltezo.adv2.service.DebugHitReportService;
import com.meltezo.adv2.utils.AdThreadUtils;
import com.meltezo.base.sdk.ad.abs.AbsAdLoader;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.DCall;
import com.meltezo.base.sdk.ad.callback.SplashAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdEntity;
import com.meltezo.base.sdk.log.AdSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Extends AbsAdLoader. The only state is the static id counter; everything else lives in caches
 * and services reached through their singletons.
 */
public class SdkAdLoaderV2 extends AbsAdLoader {

    // ==================== 常量定义 ====================
    private static final int MIN_PERCENTAGE = 0;
    /**
     * Bounds used by shouldTriggerEvent. A percentage at or below the lower bound, or at or above
     * the upper bound, is decided without drawing a random number.
     */
    private static final int MAX_PERCENTAGE = 100;
    /**
     * Shared counter appended to every hid built by getDHid, so two hids made for the same user
     * and ad id in the same millisecond still differ. addAndGet returns the incremented value, so
     * the first hid ends in 2.
     */
    private static final AtomicInteger idSequence = new AtomicInteger(1);

    /**
     * Splash entry point. It records the start time, builds wrapper p, which reports the total
     * duration, and then either reuses a cached ad plan for the position or asks requestSplashAd
     * to fetch one.
     */
    @Override
    public void loadSplash(Activity activity, BaseAdRequestConfig requestConfig, AdCallBack<CAdSplashData> callBack) {
        ALog.d("adSdk **** 开始拉取开屏广告 adId:" + requestConfig.getRequestPosid());
        final long startTime = System.currentTimeMillis();
        // Stored in RAMModels under "splashLoadStartTime" because requestSplashAd, which runs in
        // an asynchronous callback, reads the same key back.
        RAMModels.getInstance().putValue("splashLoadStartTime",startTime);
        MidHitService.v2HitRequestVideo("插屏", requestConfig.getRequestPosid());
        // Both the cached-plan path and the fetched-plan path end in p, so the finish or error hit
        // is sent once per request, whichever path produced the result.
        AdCallBack<CAdSplashData> p = new AdCallBack<CAdSplashData>() {
            @Override
            public void onAdLoad(CAdSplashData adSplashData) {
                adSplashData.setLoadTime(System.currentTimeMillis());
                MidHitProperty.hit("AdData")
                    .put("ad_action", "splash_load_finish")
                    .put("product", AdSdkV2.instance().getUserProperty().getProduct())
                    .put("minus", System.currentTimeMillis() - startTime)
                    .put("element_page", String.valueOf(startTime))
                    .put("element_name", String.valueOf(AdSdkV2.isFirstCacheLoad_splash))
                    .put("element_uri", adSplashData.isCache())
                    .send();
                // Cleared after the first successful splash, so only that load's hit reports
                // element_name as true.
                AdSdkV2.isFirstCacheLoad_splash = false;
                long l = System.currentTimeMillis() - startTime;
                ALog.d("adSdk ****  time---:" + l);
                callBack.onAdLoad(adSplashData);
                // Runs after the caller has received the ad, so the cache refill check does not
                // delay delivery.
                SplashAdCacheManager.getInstance().checkCacheNeedLoad();
            }

            @Override
            public void onAdFail(String error) {
                // The raw error goes into ad_page only when it is non-empty, a config is loaded
                // and isUploadErrorLog is set; in every other case ad_page is an empty string,
                // while element_page always carries the error.
                String s = "";
                if (!TextUtils.isEmpty(error)) {
                    if (AdConfigData.getInstance().getConfig() != null && AdConfigData.getInstance().getConfig().isUploadErrorLog) {
                        s = error;
                    }
                }
                MidHitProperty.hit("AdData")
                    .put("ad_action", "splash_load_error")
                    .put("element_page", error)
                    .put("minus", System.currentTimeMillis() - startTime)
                    .put("ad_page", s)
                    .put("pos_id", requestConfig.getRequestPosid())
                    .send();
                callBack.onAdFail(error);
            }
        };

        // The lookup uses the position id as a string. A hit here skips the plan request entirely.
        AdEntity adInEntity = AdSplashCacheV2.getInstance().getAdEntityByPosId(String.valueOf(requestConfig.getRequestPosid()));
        if (adInEntity != null) {
            // A cached plan with no ad ids fails at once with "ad list empty" and does not fall
            // back to fetching a new plan.
            if (adInEntity.adIdList == null || adInEntity.adIdList.isEmpty()) {
                ALog.d("adSdk **** onAdFail ad list empty");
                p.onAdFail("ad list empty");
                return;
            }
            AdEntity.AdInfo adInfoByPosId = AdSplashCacheV2.getInstance().getAdInfoByPosId(adInEntity, String.valueOf(requestConfig.getRequestPosid()));
            if (adInfoByPosId != null) {
                ALog.d("adSdk **** 请求sdk adId：" + adInfoByPosId.id);
                // On failure, the fallback id list is chosen from defaultAdGold for gold positions
                // or defaultAd otherwise, keyed by the string form of currentId, and handed to
                // tryLoadDefaultSplash with wrapper p.
                AdCallBack call = new AdCallBack<CAdSplashData>() {
                    @Override
                    public void onAdLoad(CAdSplashData adData) {
                        SdkHit.hit("reqSuccess", requestConfig.getPosId(), requestConfig.getAdid(), requestConfig.getAdPage(), requestConfig.getHitAdPostion(), false, requestConfig.isDefaultAd(), requestConfig.isGoldPosition(), requestConfig.getAdType());
                        p.onAdLoad(adData);
                    }

                    @Override
                    public void onAdFail(String error) {
                        ALog.d("adSdk **** 广告加载失败：" + error);
                        List<Integer> goldAdIds;
                        if (requestConfig.isGoldPosition()) {
                            goldAdIds = adInEntity.defaultAdGold.get(String.valueOf(adInfoByPosId.currentId));

                        } else {
                            goldAdIds = adInEntity.defaultAd.get(String.valueOf(adInfoByPosId.currentId));
                        }
                        tryLoadDefaultSplash(activity, goldAdIds, adInEntity, requestConfig, p);
                    }
                };
                // buildConfig merges the chosen ad info into the caller's request config before
                // the SDK loads the splash.
                AdSdkV2.instance().loadSplash(false, activity, BaseAdRequestConfig.buildConfig(adInfoByPosId, requestConfig), call);
            } else {
                // The cached plan holds no ad info for this position, so a fresh plan is
                // requested.
                requestSplashAd(activity, requestConfig, p);
            }
        } else {
            requestSplashAd(activity, requestConfig, p);
        }
    }

    @Override
    public void loadInsertAd(BaseAdRequestConfig requestConfig, AdCallBack<CAdData> callBack) {
        loadInsertAd(false, requestConfig, callBack);
    }

    /**
     * canLoadOnlyCache is true only when called from loadBothAds. It selects the bidding call that
     * answers from cache, while the public overload passes false.
     */
    private void loadInsertAd(boolean canLoadOnlyCache, BaseAdRequestConfig requestConfig, AdCallBack<CAdData> call) {
        ALog.d("adSdk **** 开始插屏 adId:" + requestConfig.getRequestPosid());
        // The stored banner size defaults to 303 by 163. Both keys are rewritten when either
        // dimension differs from the stored value, so the two always come from the same request.
        if (requestConfig.getAdWidth() != Pref.getInt("image_width", 303) || requestConfig.getAdHight() != Pref.getInt("image_height", 163)) {
            Pref.edit().putInt("image_width", requestConfig.getAdWidth()).apply();
            Pref.edit().putInt("image_height", requestConfig.getAdHight()).apply();
        }
        final long startTime = System.currentTimeMillis();
        MidHitService.v2HitRequestVideo("闪屏", requestConfig.getRequestPosid());
        AdCallBack<CAdData> p = new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData adIn) {
                ALog.d("adSdk 插屏 返回 :" + adIn.getAdType());
                // A fresh hid is written into the request config and then copied into the ad's own
                // config, so both carry the same value.
                String dHid = getDHid(adIn.getConfig().getAdid());
                requestConfig.setHid(dHid);
                adIn.setLoadTime(System.currentTimeMillis());
                adIn.getConfig().setHid(requestConfig.getHid());
                adIn.getConfig().setAdPage(requestConfig.getAdPage());
                // Success is reported before the caller's callback runs; the cache refill, the
                // exposure bidding event and the report run after it.
                MidHitService.v2HitInsertLoadSuccess(adIn, adIn.getAdType(), startTime);
                call.onAdLoad(adIn);
                AdSdkV2.isFirstCacheLoad_image = false;
                IstImageAdCacheManager.getInstance().checkCacheNeedLoad();
                InsertBiddingService.getInstance().insertBidCache(CacheEventType.exposure, null);
                BdIstReportService.istBdRpt(adIn);
            }

            @Override
            public void onAdFail(String error) {
                MidHitService.v2HitVideoLoadFail(requestConfig, "闪屏", requestConfig.getAdType(), System.currentTimeMillis() - startTime, error);
                ALog.d("adSdk 插屏 空返回 " + error);
                call.onAdFail(error);
            }
        };
        // When the position is not currently allowed to show an ad, the request fails at once with
        // a fixed message, and no cache or bidding service is touched.
        if (AdUserService.getIsExposureAndCheckReloadable(requestConfig.getRequestPosid())) {
            // The current best cached interstitial is passed as the candidate; the bidding service
            // decides which ad reaches p.
            CAdData adIn = IstImageAdCacheManager.getInstance().getMaxEcpmDa();
            if (canLoadOnlyCache) {
                InsertBiddingService.getInstance().getMaxEcpmInsertOnlyUseCache(adIn, requestConfig.getAdPage(), p);
            } else {
                InsertBiddingService.getInstance().getMaxEcpmInsert(adIn, requestConfig.getAdPage(), p);
            }
        } else {
            p.onAdFail("请稍后再试");
        }
    }

    /**
     * Builds a hid by plain string concatenation of user id, ad id, current millis and the next
     * sequence value. For example, user "u1", ad 7, time 1000 and sequence 5 give "u1710005". If
     * any of these calls throws, "0" is returned instead.
     */
    private static String getDHid(Integer adId) {
        try {
            return AdSdkV2.instance().getUserProperty().getUserid() + "" + adId + "" + System.currentTimeMillis() + idSequence.addAndGet(1);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Returns the larger of the highest eCPM held by the bidding cache and the highest held by the
     * tiered cache. For example, 12.5 and 9.0 give 12.5.
     */
    @Override
    public Double getMaxECpm() {
        double maxBidEcpm = BiddingCacheService.getInstance().getMaxEcpm();
        ALog.d("adSdk bidding max ecpm " + maxBidEcpm);
        Double maxFengcengEcpm = AdCacheManagerV2.getInstance().getMaxEcpm();
        ALog.d("adSdk 分层 max ecpm " + maxFengcengEcpm);
        Double maxEcpm = Math.max(maxBidEcpm, maxFengcengEcpm);
        ALog.d( "adSdk biddingMaxEcpm=" + maxBidEcpm +" fencengMaxEcpm="+maxFengcengEcpm+" maxEcpm="+maxEcpm);
        return maxEcpm;
    }

    @Override
    public void loadVideo(BaseAdRequestConfig requestConfig, AdCallBack<CAdVideoData> callBack) {
        int requestPosid = requestConfig.getRequestPosid();
        ALog.d("adSdk **** 开始拉取视频广告 adId:" + requestPosid
                + "@" + requestConfig.getAdid() + "@" + requestConfig.getAdType());
        MidHitService.v2HitRequestVideo("激励视频", requestPosid);
        AdSession adSession = new AdSession("cocosLoadVideo");
        adSession.pathAppend("loadVideo(" + requestPosid + "@" + requestConfig.getAdid() + "@"
            + requestConfig.getAdType() + ")")
            .codeMsg(1000, "cocos_video_request")
            .dumpAndReportLog();

        final long startTime = System.currentTimeMillis();
        AdCallBack<CAdVideoData> p = new AdCallBack<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData cAdVideoData) {
                AdSession adSession1 = cAdVideoData.getAdSession();
                // An ad delivered without its own session takes the request's session, so later
                // steps extend the same log path.
                if (null == adSession1) {
                    adSession1 = adSession;
                    cAdVideoData.setAdSession(adSession1);
                }
                adSession1.pathAppend("onAdLoad").codeMsg(3000, "onAdLoad")
                    .dumpAndReportLog();
                String dHid = getDHid(cAdVideoData.getConfig().getAdid());
                requestConfig.setHid(dHid);
                cAdVideoData.setLoadTime(System.currentTimeMillis());
                cAdVideoData.getConfig().setHid(requestConfig.getHid());
                cAdVideoData.getConfig().setAdPage(requestConfig.getAdPage());
                ALog.d("adSdk adPage " + requestConfig.getAdPage());
                AdSdkV2.isFirstCacheLoad_video = false;
                DebugHitReportService.reqAdCacheInfo(cAdVideoData);
                // The coefficient eCPM is checked, but the plain eCPM is written. For example, a
                // coefficient of 0.4 sets the eCPM to 1.0 and leaves the coefficient unchanged.
                if (cAdVideoData.getConfig().getCoefEcpm() < 1.0) {
                    ALog.d("adSdk 广告位ecpm小于1" + cAdVideoData.getConfig().getCoefEcpm() + " 替换成1");
                    cAdVideoData.getConfig().setEcpm(1.0);
                }
                // The caller gets the ad before the success hit and the two bid-response reports
                // are sent.
                callBack.onAdLoad(cAdVideoData);
                MidHitService.v2HitVideoLoadSuccess(cAdVideoData.getConfig(), cAdVideoData.getAdType(), System.currentTimeMillis() - startTime);
                BdRspService.reportToVideoBd(cAdVideoData);
                SegmbRspService.segLose(cAdVideoData);
            }

            @Override
            public void onAdFail(String error) {
                adSession.pathAppend("onAdFail").codeMsg(3010, "onAdFail(" + error + ")")
                    .dumpAndReportLog();
                MidHitService.v2HitVideoLoadFail(requestConfig, "激励视频", requestConfig.getAdType(), System.currentTimeMillis() - startTime, error);
                callBack.onAdFail(error);
            }
        };
        // The same exposure check as for interstitials. When it fails, the request ends with a
        // fixed message and the bidding cache is never asked.
        boolean isCanExp = AdUserService.getIsExposureAndCheckReloadable(requestPosid);
        if (isCanExp) {
            adSession.pathAppend("isCanExp(true)").codeMsg(2000, "isCanExp=true")
                .dumpAndReportLog();
            BiddingCacheService.getInstance().getMaxEcpmVideo(requestConfig.getAdPage(), adSession, p);
        } else {
            adSession.pathAppend("isCanExp(false)").codeMsg(1001, "isCanExp=false")
                .dumpAndReportLog();
            p.onAdFail("请稍后再试");
        }
    }

    /**
     * Fetches the splash plan asynchronously. In the callback it validates the plan, caches it,
     * builds the fallback id list with the primary id first and starts SplashAdLoader. If that
     * loader fails, SplashAdLoadTask retries with a reordered list.
     */
    private static void requestSplashAd(final Activity activity, final BaseAdRequestConfig requestConfig, final AdCallBack<CAdSplashData> callBack) {
        ALog.d("adSdk **** 开始请求开屏广告策略");
        final long currentTimeMillis = System.currentTimeMillis();

        SplashAdCacheManager.getInstance().getAdPlan(requestConfig.getRequestPosid(), new DCall<AdEntity>() {
            @Override
            public void back(AdEntity in) {

                AdEntity entity = in;
                // A null plan means the plan request failed, and the caller gets that message at
                // once.
                if (entity == null) {
                    if (AdConfigData.getInstance().getConfig() != null) {
                        boolean isUploadErrorLog = AdConfigData.getInstance().getConfig().isUploadErrorLog;
                    }
                    callBack.onAdFail("开屏广告策略接口请求失败");
                    return;
                }
                Long start = System.currentTimeMillis();
                if(RAMModels.getInstance().getValue("splashLoadStartTime")!=null){
                    start = (Long) RAMModels.getInstance().getValue("splashLoadStartTime");
                }

                if (entity == null) {
                    ALog.d("adSdk **** 开屏广告策略获取失败 entity = null");
                    callBack.onAdFail("load Ad Fail");
                    return;
                }

                // A plan without ad ids fails with "ad list empty" and is not cached.
                if (entity.adIdList == null || entity.adIdList.isEmpty()) {
                    if (AdConfigData.getInstance().getConfig() != null) {
                        boolean isUploadErrorLog = AdConfigData.getInstance().getConfig().isUploadErrorLog;
                    }
                    ALog.d("adSdk **** 开屏广告策略获取失败 adIdList = null");
                    callBack.onAdFail("ad list empty");
                    return;
                }
                // The plan is cached under the plan's own posId, so a later loadSplash for that id
                // can take the cached path.
                AdSplashCacheV2.getInstance().addAdEntityByPosId(String.valueOf(entity.posId), entity);
                AdEntity.AdInfo adInfoByPosId = AdSplashCacheV2.getInstance().getAdInfoByPosId(entity, String.valueOf(requestConfig.getRequestPosid()));
                // Ad info without ext is treated the same as missing ad info.
                if (adInfoByPosId == null || adInfoByPosId.ext == null) {
                    if (AdConfigData.getInstance().getConfig() != null) {
                        boolean isUploadErrorLog = AdConfigData.getInstance().getConfig().isUploadErrorLog;
                    }
                    ALog.d("adSdk **** 开屏广告策略获取失败 ad info empty");
                    callBack.onAdFail("ad info empty");
                    return;
                }

                // The fallback list comes from defaultAdGold for gold positions or defaultAd
                // otherwise, keyed by the string form of currentId.
                List<Integer> goldAdIds;
                if (requestConfig.isGoldPosition()) {
                    goldAdIds = entity.defaultAdGold.get(String.valueOf(adInfoByPosId.currentId));
                } else {
                    goldAdIds = entity.defaultAd.get(String.valueOf(adInfoByPosId.currentId));
                }

                ALog.d("adSdk **** 请求sdk adId：" + adInfoByPosId.id);
                ALog.d("adSdk **** 开屏ab：" + entity.strategyId);

                // The activity is handed to the cache manager before any loader starts.
                SplashAdCacheManager.getInstance().setActivity(activity);

                final long startTime = System.currentTimeMillis();
                // On failure, p does not forward the error. It reorders the fallback list with
                // getReverseData and starts SplashAdLoadTask, which reports to the original
                // callBack.
                AdCallBack<CAdSplashData> p = new AdCallBack<CAdSplashData>() {
                    @Override
                    public void onAdLoad(CAdSplashData data) {
                        ALog.d("adSdk **** 广告加载成功：" + data.getAdType());
                        SdkHit.hit("reqSuccess", data.getConfig().getPosId(), data.getConfig().getAdid(), data.getConfig().getAdPage(), data.getConfig().getHitAdPostion(), false, data.getConfig().isDefaultAd(), data.getConfig().isGoldPosition(), data.getConfig().getAdType());
                        callBack.onAdLoad(data);
                    }

                    @Override
                    public void onAdFail(String error) {
                        HashMap<String, List<Integer>> reverseData = getReverseData(goldAdIds);
                        ALog.d("adSdk ****  goldAdIds list reverse：" + reverseData.toString());
                        new SplashAdLoadTask(activity, requestConfig, entity, callBack, reverseData).start();
                    }
                };

                // This list is the one stored in the plan's map, so inserting currentId at the
                // front also changes the plan cached above. The failure branch of p sees the list
                // with this id first.
                goldAdIds.add(0, adInfoByPosId.currentId);
                ALog.d("adSdk **** use cache goldAdIds list ：" + goldAdIds.toString());
                // The loader gets the plan and the ordered id list, with the primary id first,
                // then the fallbacks.
                SplashAdLoader loader = new SplashAdLoader(activity, p, entity, goldAdIds, requestConfig, true);
                loader.load();
            }
        });

    }

    /**
     * Builds two lists from the fallback ids. "allLst" is the input with its last element moved to
     * the front, and "maxLst" holds only the first element. For example, [5, 8, 9] gives allLst
     * [9, 5, 8] and maxLst [5]. A null or empty input maps both keys to empty lists.
     */
    private static HashMap<String, List<Integer>> getReverseData(List<Integer> goldAdIds) {
        List<Integer> reverseImage = new ArrayList<>();
        List<Integer> reverseImage1 = new ArrayList<>();
        List<Integer> reverseImage2 = new ArrayList<>();
        List<Integer> reverseImage3 = new ArrayList<>();
        HashMap<String, List<Integer>> adMap = new HashMap<>();
        if (goldAdIds != null && goldAdIds.size() > 0) {
            reverseImage.add(goldAdIds.get(goldAdIds.size() - 1));
            reverseImage3.add(goldAdIds.get(0));
            reverseImage2.addAll(goldAdIds);
            // The argument is an int, so remove drops the element at that index, the last one, not
            // an element equal to that value.
            reverseImage2.remove(goldAdIds.size() - 1);
            reverseImage1.addAll(reverseImage);
            reverseImage1.addAll(reverseImage2);
        }
        adMap.put("allLst", reverseImage1);
        adMap.put("maxLst", reverseImage3);
        return adMap;

    }

    /**
     * Tries fallback ids one at a time. It removes each id from the passed list, so that list
     * shrinks across the recursive calls. Leading zero ids are skipped; for example, [0, 0, 12]
     * tries 12.
     */
    private static void tryLoadDefaultSplash(Activity activity, List<Integer> ids, AdEntity adEntity, BaseAdRequestConfig requestConfig, AdCallBack<CAdSplashData> callBack) {
        ALog.d("adSdk **** 开始加载打底广告");
        if (!ids.isEmpty()) {
            int defaultId = ids.remove(0);
            // 如果打底广告id 为 0 则直接跳过
            while (defaultId == 0 && !ids.isEmpty()) {
                defaultId = ids.remove(0);
            }
            ALog.d("adSdk **** 打底广告 id:" + defaultId);
            AdEntity.AdInfo inf = AdSplashCacheV2.getInstance().getAdInfoById(adEntity, defaultId);
            // A missing ad info for the chosen id ends the chain with "load fail", even if ids
            // remain in the list.
            if (inf == null) {
                ALog.d("adSdk **** 打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }

            BaseAdRequestConfig build = BaseAdRequestConfig.buildConfig(inf, requestConfig);
            // Marks the request as a fallback ad, and that flag travels into the success hit
            // through the ad's config.
            build.setDefaultAd(true);
            AdSdkV2.instance().loadSplash(false, activity, build, new AdCallBack<CAdSplashData>() {
                @Override
                public void onAdLoad(CAdSplashData splashData) {
                    ALog.d("adSdk **** 广告加载成功 ：" + splashData.getAdType());
                    SdkHit.hit("reqSuccess", splashData.getConfig().getPosId(), splashData.getConfig().getAdid(), splashData.getConfig().getAdPage(), splashData.getConfig().getHitAdPostion(), false, splashData.getConfig().isDefaultAd(), splashData.getConfig().isGoldPosition(), splashData.getConfig().getAdType());
                    // An auto-play ad is rendered straight into its reserved container with the
                    // listener stored under "splashCall". In that branch callBack.onAdLoad is not
                    // called.
                    if (splashData.getConfig().isAutoPlay()) {
                        //设置预留的广告容器为空，开始展示
                        splashData.getConfig().getParentView().removeAllViews();

                        //得到监听器,进行监听
                        splashData.setSplashAdListener((SplashAdListener) RAMModels.getInstance().getValue("splashCall"));
                        splashData.renderSplash(activity, splashData.getConfig().getParentView());
                    } else {
                        if (callBack != null) {
                            callBack.onAdLoad(splashData);
                        }
                    }
                }

                @Override
                public void onAdFail(String err) {
                    ALog.d("adSdk **** 打底广告 加载失败" + err);
                    // After a failure, the next id in the shrunk list is tried; once the list is
                    // empty, the last error goes to the caller.
                    if (ids.isEmpty()) {
                        callBack.onAdFail(err);
                    } else {
                        tryLoadDefaultSplash(activity, ids, adEntity, requestConfig, callBack);
                    }
                }
            });

        } else {
            ALog.d("adSdk **** 打底广告加载失败 ids isEmpty");
            if (callBack != null) {
                callBack.onAdFail("ids isEmpty");
            }
        }

    }

    /**
     * 按配置的百分比决定是否同时加载视频广告和插屏广告，否则只加载视频广告。
     *
     * @param insertConfig    插屏广告配置
     * @param insertCallback  插屏广告回调
     * @param videoConfig     视频广告配置
     * @param videoCallback   视频广告回调
     */
    @Override
    public void loadVideoWithInsertAd(BaseAdRequestConfig insertConfig,
                                      AdCallBack<CAdData> insertCallback,
                                      BaseAdRequestConfig videoConfig,
                                      AdCallBack<CAdVideoData> videoCallback) {
        // The configured percentage decides, per call, whether both ads are loaded or only the
        // video.
        int percentVideoWithInsert = AdConfigData.getInstance().getConfig().percentVideoWithInsert;
        boolean loadBoth = shouldTriggerEvent(percentVideoWithInsert);
        ALog.d("loadBoth=" + loadBoth + ", percentVideoWithInsert=" + percentVideoWithInsert);
        if (loadBoth) {
            loadBothAds(insertConfig, insertCallback, videoConfig, videoCallback);
        } else {
            loadVideo(videoConfig, videoCallback);
        }
    }

    /**
     * 异步同时加载视频和插屏广告，等待结果后按eCPM比较决定回调哪一个广告。
     *
     * @param insertConfig    插屏广告配置
     * @param insertCallback  插屏广告回调
     * @param videoConfig     视频广告配置
     * @param videoCallback   视频广告回调
     */
    private void loadBothAds(BaseAdRequestConfig insertConfig,
                             AdCallBack<CAdData> insertCallback,
                             BaseAdRequestConfig videoConfig,
                             AdCallBack<CAdVideoData> videoCallback) {
        // The latch counts one result from each load, success or failure. The two flags make sure
        // a callback that fires twice counts down only once and keeps the first result.
        final CountDownLatch latch = new CountDownLatch(2);
        final AtomicReference<CAdData> insertAdResult = new AtomicReference<>();
        final AtomicBoolean hasCallInsert = new AtomicBoolean(false);
        final AtomicReference<CAdVideoData> videoAdResult = new AtomicReference<>();
        final AtomicBoolean hasCallVideo = new AtomicBoolean(false);
        final long startTime = System.currentTimeMillis();
        AdSession adSession = new AdSession("cocosLoadVideo");
        adSession.pathAppend("loadVideo(" + videoConfig.getRequestPosid() + "@" + videoConfig.getAdid() + "@"
            + videoConfig.getAdType() + ")")
            .codeMsg(900, "cocos_video_request_loadBothAds")
            .dumpAndReportLog();
        // Goes through loadVideo, so the video wrapper's own hits, hid and eCPM floor still apply
        // before this callback sees the ad.
        loadVideo(videoConfig, new AdCallBack<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData adData) {
                AdSession adSession1 = adData.getAdSession();
                if (null == adSession1) {
                    adSession1 = adSession;
                    adData.setAdSession(adSession1);
                }
                if (hasCallVideo.compareAndSet(false, true)) {
                    adSession1.pathAppend("onAdLoad")
                        .codeMsg(970, "onAdLoad")
                        .dumpAndReportLog();
                    videoAdResult.set(adData);
                    latch.countDown();
                } else {
                    ALog.d("视频 onAdLoad 重复调用");
                    adSession1.pathAppend("onAdLoad2")
                        .codeMsg(975, "onAdLoad重复调用")
                        .dumpAndReportLog();
                }
            }

            @Override
            public void onAdFail(String error) {
                if (hasCallVideo.compareAndSet(false, true)) {
                    adSession.pathAppend("onAdFail")
                        .codeMsg(971, error)
                        .dumpAndReportLog();
                    latch.countDown();
                } else {
                    ALog.d("视频 onAdFail 重复调用");
                    adSession.pathAppend("onAdFail2")
                        .codeMsg(976, "onAdFail重复调用:"+error)
                        .dumpAndReportLog();
                }
            }
        });
        // The interstitial load asks for cached ads only, so this request is answered from the
        // cache.
        loadInsertAd(true,insertConfig, new AdCallBack<CAdData>() {
            @Override
            public void onAdLoad(CAdData adData) {

                if (hasCallInsert.compareAndSet(false, true)) {
                    adSession.pathAppend("onAdLoadInsert")
                        .codeMsg(950, "onAdLoad")
                        .dumpAndReportLog();
                    insertAdResult.set(adData);
                    latch.countDown();
                } else {
                    ALog.d("插屏 onAdLoad 重复调用");
                    adSession.pathAppend("onAdLoadInsert2")
                        .codeMsg(955, "onAdLoad重复调用")
                        .dumpAndReportLog();
                }
            }

            @Override
            public void onAdFail(String error) {
                if (hasCallInsert.compareAndSet(false, true)) {
                    adSession.pathAppend("onAdFailInsert")
                        .codeMsg(951, error)
                        .dumpAndReportLog();
                    latch.countDown();
                } else {
                    ALog.d("插屏 onAdFail 重复调用");
                    adSession.pathAppend("onAdFailInsert2")
                        .codeMsg(956, error)
                        .dumpAndReportLog();
                }
            }
        });

        // The wait runs on a separate thread so the calling thread is not blocked. The results are
        // read once, after all results arrive or four seconds pass, whichever comes first; a
        // result stored after that read is never forwarded.
        AdThreadUtils.runOnSingleThread(() -> {
            try {
                boolean completed = latch.await(4L, TimeUnit.SECONDS);
                long elapsed = System.currentTimeMillis() - startTime;
                ALog.d("等待广告加载完成，耗时: " + elapsed + "ms, completed: " + completed);
                adSession.pathAppend("waitAdLoadComplete")
                    .codeMsg(901, "waited " + elapsed + "ms, completed: " + completed)
                    .dumpAndReportLog();
                AdThreadUtils.runOnUIThread(() -> {
                    CAdData insertResult = insertAdResult.get();
                    CAdVideoData videoResult = videoAdResult.get();
                    if (insertResult != null && videoResult != null) {
                        ALog.d("[both]InsertAd: " + insertResult);
                        ALog.d("[both]VideoAd: " + videoResult);
                        int insertMinEcpm = AdConfigData.getInstance().getConfig().insertMinEcpm;
                        double insertEcpm = insertResult.getConfig().getCoefEcpm();
                        double videoEcpm = videoResult.getConfig().getCoefEcpm();
                        // The interstitial wins only if its coefficient eCPM reaches insertMinEcpm
                        // and is at least the video's; ties go to the interstitial. For example,
                        // 30 against 25 with a minimum of 20 picks the interstitial, and 15
                        // against 10 with a minimum of 20 picks the video.
                        if (insertEcpm >= insertMinEcpm && insertEcpm >= videoEcpm) {
                            ALog.d("[win]InsertAd: " + insertResult);
                            adSession.pathAppend("onAdLoad")
                                .codeMsg(910, "InsertWin, insert:" + insertEcpm
                                    + ", video:" + videoEcpm + ", insertMinEcpm:" + insertMinEcpm)
                                .dumpAndReportLog();
                            insertCallback.onAdLoad(insertResult);
                            // The losing ad is put back at the head of its cache list, so it can
                            // serve a later request.
                            BiddingCacheService.getInstance().readdToCacheListHead(videoResult);
                        } else {
                            ALog.d("[win]VideoAd: " + videoResult);
                            adSession.pathAppend("onAdLoad")
                                .codeMsg(911, "VideoWin, insert:" + insertEcpm
                                    + ", video:" + videoEcpm + ", insertMinEcpm:" + insertMinEcpm)
                                .dumpAndReportLog();
                            videoCallback.onAdLoad(videoResult);
                            InsertBiddingService.getInstance().readdToCacheListHead(insertResult);
                        }
                    } else if (videoResult != null) {
                        ALog.d("[only]VideoAd: " + videoResult);
                        adSession.pathAppend("onAdLoad")
                            .codeMsg(915, "only VideoAd, ecpm:" + videoResult.getConfig().getCoefEcpm())
                            .dumpAndReportLog();
                        videoCallback.onAdLoad(videoResult);
                    } else if (insertResult != null) {
                        ALog.d("[only]InsertAd: " + insertResult);
                        adSession.pathAppend("onAdLoad")
                            .codeMsg(916, "only InsertAd, ecpm:" + insertResult.getConfig().getCoefEcpm())
                            .dumpAndReportLog();
                        insertCallback.onAdLoad(insertResult);
                    } else {
                        adSession.pathAppend("fail")
                            .codeMsg(902, "waited " + elapsed + "ms, completed: " + completed)
                            .dumpAndReportLog();
                        ALog.d("加载超时或失败");
                        videoCallback.onAdFail("load video and insert ad timeout or fail");
                    }
                });
            } catch (InterruptedException e) {
                // This failure is delivered on the waiting thread rather than through
                // runOnUIThread.
                e.printStackTrace();
                ALog.d("加载异常:"+e);
                adSession.pathAppend("error")
                    .codeMsg(903, e.toString())
                    .dumpAndReportLog();
                videoCallback.onAdFail("load video and insert ad timeout or fail");
            }
        });
    }

    /**
     * 判断是否应该触发事件。
     * 
     * @param percentVideoWithInsert 传入的百分比值
     * @return 如果触发则返回 true，否则返回 false
     */
    private static boolean shouldTriggerEvent(double percentVideoWithInsert) {
        // Returns false at or below 0 and true at or above 100. Otherwise it draws a number in [0,
        // 100) and returns true when the percentage is greater; for example, 30 gives true for
        // draws below 30, about three calls in ten.
        if (percentVideoWithInsert <= MIN_PERCENTAGE) {
            return false;
        } else if (percentVideoWithInsert >= MAX_PERCENTAGE) {
            return true;
        } else {
            double randomNumber = ThreadLocalRandom.current().nextDouble(MIN_PERCENTAGE, MAX_PERCENTAGE);
            return percentVideoWithInsert > randomNumber;
        }
    }

}
