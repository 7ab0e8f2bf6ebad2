/*
 * Loads the SDK's ad configuration and applies it to the rest of the SDK. initConfig can apply the
 * copy stored under INIT_CONFIG at once, then requests a fresh config. On success the response is
 * decoded by resolveByResp and stored. On failure the stored copy is used, or else a Base64
 * fallback read from AD_PARAMS. Every config that gets applied goes through setCache(AdConfig,
 * boolean), which swaps the volatile config field and, unless its resultHash matches the recorded
 * one, initializes vendor SDKs and the ad cache managers.
 */
package com.meltezo.adv2.config;

import android.text.TextUtils;

import com.meltezo.adbase.helper.Pref;
import com.meltezo.adv2.AdSdkV2;
import com.meltezo.adv2.glob.GlobalParamsManager;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.helper.RAMModels;
import com.meltezo.adv2.loader.ResponseObserver;
import com.meltezo.adv2.loader.api.ApiSdkLoaderAd;
import com.meltezo.adv2.loader.convert.BaseResponse;
import com.meltezo.adv2.mid.MidHitService;
import com.meltezo.adv2.model.cache.AdCacheManagerV2;
import com.meltezo.adv2.model.cache.FullScreenAdCacheManager;
import com.meltezo.adv2.model.cache.IstImageAdCacheManager;
import com.meltezo.adv2.model.cache.SplashAdCacheManager;
import com.meltezo.adv2.model.task.AdConfig;
import com.meltezo.adv2.sdkinit.AliSdkInit;
import com.meltezo.adv2.sdkinit.BaiduSdkInit;
import com.meltezo.adv2.sdkinit.GdtGyInit;
import com.meltezo.adv2.sdkinit.JuliangInit;
import com.meltezo.adv2.sdkinit.KsGyInit;
import com.meltezo.adv2.sdkinit.SegmobInit;
import com.meltezo.adv2.utils.BStr;
import com.meltezo.adv2.utils.DesUtils;
import com.meltezo.adv2.utils.RSAUtils;
import com.meltezo.adv2.utils.TimeUtils;
import com.meltezo.base.sdk.ad.coef.CoefTool;
import com.meltezo.base.sdk.log.DLog;
import com.meltezo.base.sdk.util.GsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AdConfigData {
    private AdConfigData() {
    }

    /**
     * The holder class is initialized by the JVM only on the first call, so the single instance is
     * created lazily and exactly once.
     */
    public static AdConfigData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Volatile so other threads read the config most recently set by setCache. Every later
     * assignment is a non-null parsed config, so this field is never null.
     */
    private volatile AdConfig config = new AdConfig();
    /**
     * Assigned only from the locally cached config at startup. setCache compares each later
     * config's hash against it to decide whether re-initialization can be skipped.
     */
    private String resultHash;

    /**
     * isReload true skips the local cache below and forces setCache to reapply everything, even
     * when the hash is unchanged.
     */
    public void initConfig(boolean isReload) {
        // On the first launch of a new day, the day is stored and the daily report counter is
        // reset to 0.
        if (!TextUtils.equals(TimeUtils.getTodayDate(), Pref.get("LAST_OPEN_DAY", ""))) {
            Pref.edit().putString("LAST_OPEN_DAY", TimeUtils.getTodayDate()).apply();
            Pref.edit().putInt("AD_REPORT_COUNT", 0).apply();
        }
        long start = System.currentTimeMillis();
        //上次接口缓存
        if (!isReload) {
            // Only on a normal start is the last stored response applied immediately, giving the
            // SDK a config before the request below completes.
            String adConfigStr = Pref.get("INIT_CONFIG");
            ALog.d("adSdk **** AdConfigData local cache:" + adConfigStr);
            if (!TextUtils.isEmpty(adConfigStr)) {
                AdConfig config = GsonUtils.toModel(adConfigStr, AdConfig.class);
                // A cached config without a resultHash is treated as invalid and ignored.
                if (config != null && !TextUtils.isEmpty(config.resultHash)) {
                    ALog.d("使用上次接口的缓存，resultHash=" + config.resultHash + ",cost: " + (System.currentTimeMillis() - start) + "ms");
                    // setCache runs before resultHash is recorded, so it compares against the old
                    // value (null on first start) and fully applies the cache. With the hash then
                    // recorded as "h1", a network reply carrying "h1" only swaps the config.
                    setCache(config, false);
                    resultHash = config.resultHash;
                } else {
                    ALog.d("不使用上次接口的缓存，无效 null=" + (config == null ? "config" : "resultHash"));
                }
            }
        }

        //请求接口
        ApiSdkLoaderAd.getInstance().getConfig().subscribe(new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse o) {
                // Global params are registered on both success and failure, before any config is
                // applied.
                GlobalParamsManager.getInstance().register();
                AdConfig resolveConfig = resolveByResp(o);
                ALog.d("adSdk adConfig: "+(resolveConfig!=null?resolveConfig.gdtDataNexusActionSetId:"null") +"-"+(resolveConfig!=null?"***":"null")+"cost="+(System.currentTimeMillis() - start)+"ms");
                // If the response cannot be decoded, the stored INIT_CONFIG text is reparsed and
                // applied instead. Nothing happens if it is empty.
                if (resolveConfig == null) {
                    String adConfig = "";
                    if (!TextUtils.isEmpty(Pref.get("INIT_CONFIG"))) {
                        adConfig = Pref.get("INIT_CONFIG");

                    }
                    if (!TextUtils.isEmpty(adConfig)) {
                        setCache(adConfig, isReload);
                    }

                } else {
                    //缓存到本地
                    Pref.edit().putString("INIT_CONFIG", resolveConfig.toString()).apply();
                    // The stored text is later parsed with GsonUtils.toModel, so it is only usable
                    // if AdConfig.toString yields JSON.
                    setCache(resolveConfig, isReload);
                }

                MidHitService.hitAppUseTm("initConfig");
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                GlobalParamsManager.getInstance().register();
                // Fallback order: the stored INIT_CONFIG string first, then the decoded AD_PARAMS
                // value. If both are empty, the current config stays as it is.
                String adConfigStr = getLocalAdConfig2Level();
                ALog.d("adSdk **** AdConfigData request failed  cache:" + adConfigStr);

                if (!TextUtils.isEmpty(adConfigStr)) {
                    setCache(adConfigStr, isReload);
                } else {
                    ALog.e("adSdk **** AdConfigData error: adConfig all is null");
                }
            }
        });
    }

    /**
     * Parses the text and delegates. Empty or unparsable input is logged and leaves the current
     * config untouched.
     */
    private void  setCache(String result, boolean isReload) {
        if (TextUtils.isEmpty(result)) {
            DLog.e("[setCache]adSdk **** AdConfigData adConfigStr is empty, return");
            return;
        }

        ALog.d("adSdk **** AdConfigData start load cache");
        AdConfig adConfig = GsonUtils.toModel(result, AdConfig.class);
        if (adConfig == null) {
            DLog.e("[setCache]adSdk **** AdConfigData adConfig 解析失败, return");
            return;
        }
        setCache(adConfig, isReload);
    }

    private void setCache(AdConfig adConfig, boolean isReload) {
        adConfig.printFilterId();
        adConfig.dump();

        // The config is swapped and global params synced even when the hash is unchanged; only the
        // initialization steps below are skipped.
        this.config = adConfig;
        GlobalParamsManager.getInstance().syncToAdConfig();

        if (!isReload) {
            //接口没变化，不更新配置
            if (TextUtils.equals(resultHash, adConfig.resultHash)) {
                ALog.d("adSdk **** AdConfigData config not change, return，resultHash=" + resultHash);
                return;
            }
            ALog.d("adSdk **** AdConfigData changed，old=" + resultHash + ",new=" + adConfig.resultHash);
        }

        if (adConfig.userDiscountMap != null) {
            // Bid coefficients are set up only when a discount map is present.
            CoefTool.init(adConfig.gdtBidPos, adConfig.istBidPos, adConfig.userDiscountMap);
        }
        RAMModels.getInstance().putValue("REPORT_NUM", adConfig.reportNum);
        AdSdkV2.instance().setCanExposure(adConfig.canExposure);

        Pref.edit().putString("IST_IMG", GsonUtils.toJSONString(adConfig.istBidPos)).apply();
        //初始化厂商sdk
        if (!TextUtils.isEmpty(adConfig.oppoAppId)) {
            AdSdkV2.instance().initOppo(adConfig.oppoAppId);
        }
        if (!TextUtils.isEmpty(adConfig.vivoMediaId)) {
            AdSdkV2.instance().initVivo(AdSdkV2.instance().getApplication(), adConfig.vivoMediaId);
        }
        if (!TextUtils.isEmpty(adConfig.bdAppid)) {
            BaiduSdkInit.initBaidu(AdSdkV2.instance().getApplication(), adConfig.bdAppid);
        }
        JuliangInit.initJl(AdSdkV2.instance().getApplication(), adConfig.juliangAppid);
        ALog.d("adSdk check: "+ adConfig.gdtDataNexusActionSetId + "-"+ (TextUtils.isEmpty(adConfig.gdtDataNexusAppSecretKey) ? "empty" : "***"));
        // GDT attribution needs both the action set id and the secret key.
        if (!TextUtils.isEmpty(adConfig.gdtDataNexusActionSetId) && !TextUtils.isEmpty(adConfig.gdtDataNexusAppSecretKey)) {
            GdtGyInit.init(AdSdkV2.instance().getApplication(), adConfig.gdtDataNexusActionSetId, adConfig.gdtDataNexusAppSecretKey);
        }
        //快手归因初始化
        KsGyInit.init(AdSdkV2.instance().getApplication(), adConfig.ksOcpcSdkAppId, adConfig.ksOcpcSdkAppName);

        if (!TextUtils.isEmpty(adConfig.simobAppId) && !TextUtils.isEmpty(adConfig.simobKey)){
            SegmobInit.initSeg(AdSdkV2.instance().getApplication(), adConfig.simobAppId, adConfig.simobKey);
        }
        if (!TextUtils.isEmpty(adConfig.aliAppkey)){
            AliSdkInit.initAliSdk(AdSdkV2.instance().getApplication(), adConfig.aliAppkey);
        }
        if (!TextUtils.isEmpty(adConfig.takuAppId) && !TextUtils.isEmpty(adConfig.takuAppKey)) {
            AdSdkV2.instance().initTaku(adConfig.takuAppId, adConfig.takuAppKey, adConfig.gdtBidPos);
        }
        if (!TextUtils.isEmpty(adConfig.tanxAppId) && !TextUtils.isEmpty(adConfig.tanxAppKey)) {
            AdSdkV2.instance().initTanx(adConfig.tanxAppId, adConfig.tanxAppKey);
        }

        //初始化各类广告缓存
        if(this.config.thirdAdCacheConfig != null && !this.config.thirdAdCacheConfig.isEmpty()){
            // A cache manager's settings are replaced only by a non-empty config; an absent or
            // empty one keeps the previous settings. Only the third-party manager is told whether
            // this is a reload.
            AdCacheManagerV2.getInstance().setCacheConfig(this.config.thirdAdCacheConfig,isReload);
        }
        if(this.config.splashAdCacheConfig != null && !this.config.splashAdCacheConfig.isEmpty()){
            SplashAdCacheManager.getInstance().setCacheConfig(this.config.splashAdCacheConfig);
        }
        if(this.config.allScreenAdCacheConfig != null && !this.config.allScreenAdCacheConfig.isEmpty()){
            FullScreenAdCacheManager.getInstance().setCacheConfig(this.config.allScreenAdCacheConfig);
        }
        //配置了静态广告缓存时，每次配置更新都重新载入一遍
        if(this.config.staticSubAdCacheConfig!=null){
                // The static image cache is reloaded on every applied config whenever the field is
                // non-null, even if it is empty.
                IstImageAdCacheManager.getInstance().setCacheConfig(this.config.staticSubAdCacheConfig);
        }
        // refreshConfig clears every stored video plan. For example, VIDEO_PLAN_ALL_POS "3,7"
        // empties VIDEO_PLAN3 and VIDEO_PLAN7, then empties the list itself.
        if (adConfig.refreshConfig) {
            String allPosStr = Pref.get("VIDEO_PLAN_ALL_POS", "");
            if (BStr.notEmpty(allPosStr)) {
                String[] posArr = allPosStr.split(",");
                if (posArr.length > 0) {
                    for (String pos : posArr) {
                        Pref.edit().putString("VIDEO_PLAN" + pos, "").apply();
                    }
                    Pref.edit().putString("VIDEO_PLAN_ALL_POS", "").apply();
                }
            }
        }
    }

    /**
     * Returns the current config: the initial empty AdConfig until one is applied, and never null.
     */
    public AdConfig getConfig() {
        return config;
    }

    /**
     * True when the config's notRecoverLossAd flag is any non-zero value.
     */
    public boolean notRecoverLossAd() {
        return config != null && config.notRecoverLossAd != 0;

    }

    /**
     * The response code selects the encoding: 0 is an RSA-encrypted Base64 string opened with the
     * built-in public key, 1 is a plain object, and 2 is a DES-encrypted string. Any other code,
     * or a decoding failure, yields null.
     */
    private AdConfig resolveByResp(BaseResponse baseResponse) {
        if (baseResponse == null) {
            ALog.d("adSdk **** AdConfigData baseResponse null");
            return null;
        }
        ALog.d("adSdk **** AdConfigData baseResponse code:" + baseResponse.code + ", message:" + baseResponse.message + ",isSuccess:" + baseResponse.isSuccess());
        AdConfig adConfig = null;
        String decryStr;

        if (baseResponse.code == 0) {
            try {
                // result is turned into text with String.valueOf before decryption.
                decryStr = RSAUtils.decryptByPublicKeyFormBase64(String.valueOf(baseResponse.result), RSAUtils.DEFAULT_RSA_PUBLIC_KEY_BASE64);
                adConfig = GsonUtils.toModel(decryStr, AdConfig.class);
                ALog.d("adSdk **** config:" + decryStr);
            } catch (Exception e) {
                ALog.d("adSdk **** AdConfigData failed error:" + e.getMessage());
            }
        } else if (baseResponse.code == 1) {
            try {
                // The result has already been deserialized into a generic object, so it is
                // re-serialized to JSON and parsed as AdConfig.
                adConfig = GsonUtils.toModel(GsonUtils.toJson(baseResponse.result), AdConfig.class);
                ALog.d("adSdk **** config:" + adConfig);
            } catch (Exception e) {
                ALog.d("adSdk **** AdConfigData failed error:" + e.getMessage());

            }
        } else if (baseResponse.code == 2) {
            try {
                // For code 2 only the decryption is guarded; parsing below runs outside the try.
                decryStr = DesUtils.decrypt(String.valueOf(baseResponse.result));
            } catch (Exception e) {
                decryStr = null;
                ALog.d("adSdk **** AdConfigData failed error:" + e.getMessage());
            }
            adConfig = GsonUtils.toModel(decryStr, AdConfig.class);
            ALog.d("adSdk **** config:" + decryStr);
        } else {
            ALog.d("adSdk **** AdConfigData failed error code:" + baseResponse.code);
        }

        return adConfig;
    }

    /**
     * Returns the stored INIT_CONFIG text, or the AD_PARAMS fallback when that is empty. Either
     * may be empty or null.
     */
    private String getLocalAdConfig2Level() {
        String adConfigStr = Pref.get("INIT_CONFIG");
        ALog.d("adSdk **** AdConfigData local cache:" + adConfigStr);
        if (TextUtils.isEmpty(adConfigStr)) {
            adConfigStr = getAdConfigStrByTwoLockStr();
            ALog.d("adSdk **** AdConfigData local cache decode :" + adConfigStr);

        }
        return adConfigStr;
    }


    /**
     * AD_PARAMS holds Base64 of a whole response JSON. Only a plain (code 1) response is accepted,
     * and it is returned as AdConfig.toString output. Bad Base64 or any parse exception is printed
     * and gives null.
     */
    private String getAdConfigStrByTwoLockStr() {
        String params = Pref.get("AD_PARAMS");
        ALog.d("adSdk **** AdConfigData get adParams: " + params);
        if (!TextUtils.isEmpty(params)) {
            try {
                AdConfig adConfig = null;
                Base64.Decoder decoder = Base64.getDecoder();
                byte[] decode = decoder.decode(params);
                String decodeStr = new String(decode, StandardCharsets.UTF_8);
                BaseResponse baseResponse = GsonUtils.toModel(decodeStr, BaseResponse.class);
                if (baseResponse != null && baseResponse.code == 1) {
                    adConfig = GsonUtils.toModel(GsonUtils.toJson(baseResponse.result), AdConfig.class);
                    if (adConfig != null) {
                        return adConfig.toString();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return null;


    }


    private static final class InstanceHolder {
        private static final AdConfigData instance = new AdConfigData();
    }
}
