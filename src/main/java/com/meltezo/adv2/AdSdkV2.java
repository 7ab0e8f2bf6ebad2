/*
 * Singleton that ties the ad SDK to the host app. init stores the Application once, then sets up
 * ContextUtils, logging and the mid service, installs SdkAdLoaderV2 into MixAdLoader and starts
 * the config load, in that order. It also answers the IMixAdManager queries (exposure switch,
 * validity, retry count, SDK version). It builds the user property from build constants, the OAID
 * and the Android id, keeps the app ids of other networks, starts vivo through its plugin host,
 * and picks a splash loader by ad type.
 */
package com.meltezo.adv2;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.meltezo.adv2.config.AdConfigData;
import com.meltezo.adv2.helper.ALog;
import com.meltezo.adv2.hit.UserProperty;
import com.meltezo.adv2.loader.api.SdkAdLoaderV2;
import com.meltezo.adv2.mid.ApiMidServiceV2;
import com.meltezo.adv2.mid.hit.MidHitProperty;
import com.meltezo.adv2.model.splash.CAdSplashGdt;
import com.meltezo.adv2.model.splash.CAdSplashKs;
import com.meltezo.adv2.model.splash.CAdSplashTT;
import com.meltezo.adv2.utils.AppUtils;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.ad.MixAdLoader;
import com.meltezo.base.sdk.ad.api.AdType;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.IMixAdManager;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.config.BidConfigObj;
import com.meltezo.base.sdk.ad.delegate.IAdDelegate;
import com.meltezo.base.sdk.util.ContextUtils;
import com.galbetec.plugin.GalbeTecInitializer;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * Root of the ad SDK. init (or initAdSdk, as the IMixAdManager agent) attaches SdkAdLoaderV2 to
 * MixAdLoader and loads the remote ad config, which starts the networks and the caches.
 */
public class AdSdkV2 implements IMixAdManager {

    /**
     * Eagerly created, so the instance exists before init; until then getApplication is null and
     * adSdkIsValid is false.
     */
    private static final AdSdkV2 INSTANCE = new AdSdkV2();
    private static final int RETRY_COUNT = 1;

    /**
     * These flags start true at class load, one per ad kind; this class never changes them.
     */
    public static boolean isFirstExposure_splash = true;
    public static boolean isFirstExposure_image = true;
    public static boolean isFirstExposure_video = true;
    public static boolean isFirstCacheLoad_splash = true;
    public static boolean isFirstCacheLoad_image = true;
    public static boolean isFirstCacheLoad_video = true;

    private Application application;
    /**
     * Volatile, so a switch set on one thread is seen by isCanExposure on another.
     */
    private volatile boolean canExposure = true;
    /**
     * Never null: it starts as "" and setOaid turns null into "", so getUserProperty always passes
     * a string.
     */
    private String oaid = "";
    public String oppoAppId;
    public String takuAppId;
    public String takuAppKey;
    public String tanxAppId;
    public String tanxAppKey;
    public String vivoMediaId;

    public static AdSdkV2 instance() {
        return INSTANCE;
    }

    /**
     * The lock and the early return make init run once: a second call, even with another
     * Application, does nothing.
     */
    public synchronized void init(Application app) {
        if (application != null) return;
        application = app;
        // ContextUtils is set only when it is empty, so a context the host set earlier is kept.
        if (ContextUtils.getContext() == null) ContextUtils.init(app);
        ALog.enableDebug = BuildConfigBase.DEBUG;
        AppUtils.register(app);
        ApiMidServiceV2.getInstance().refresh();
        // The loader agent is installed before initConfig runs, so MixAdLoader already holds it
        // when the config load begins.
        MixAdLoader.getInstance().setAdLoaderAgent(new SdkAdLoaderV2());
        AdConfigData.getInstance().initConfig(false);
    }

    @Override
    public void initAdSdk() {
        // The Application comes from the context in ContextUtils, so the host must have set that
        // up first; the cast needs getApplicationContext to return the Application, as it does in
        // a normal app.
        init((Application) ContextUtils.getContext().getApplicationContext());
    }

    public Application getApplication() {
        return application;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
        // The mid service is refreshed after each OAID change, as init does once.
        ApiMidServiceV2.getInstance().refresh();
    }

    public UserProperty getUserProperty() {
        // Before init there is no content resolver to ask, so the Android id is empty.
        String androidId = application == null ? "" : Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new UserProperty(BuildConfigBase.APP_PRODUCT, BuildConfigBase.USER_ID, BuildConfigBase.DEVICE_ID,
                BuildConfigBase.CHANNEL, oaid, androidId, null);
    }

    @Override
    public String getSdkVersion() {
        return BuildConfigBase.AD_SDK_VERSION_NAME;
    }

    public String getAppId() {
        return BuildConfigBase.APP_ID;
    }

    public void setCanExposure(boolean canExposure) {
        this.canExposure = canExposure;
    }

    @Override
    public boolean isCanExposure() {
        return canExposure;
    }

    @Override
    public Boolean adSdkIsValid() {
        // True once init has stored an Application.
        return application != null;
    }

    /**
     * No render delegate lives in this part; the caller skips rendering on null.
     */
    @Override
    public IAdDelegate getDelegate(int renderType) {
        return null;
    }

    @Override
    public void setGDTGyChannel(int invokeAd) {
    }

    @Override
    public void setAdActionBlackList(List<String> black) {
    }

    @Override
    public void cosFailData(String posId, String errMsg) {
        // Reports the failure as an AdData hit with ad_action cosFail, the position in pos_id and
        // the message in extend1.
        MidHitProperty.hit("AdData").put("ad_action", "cosFail").put("pos_id", posId).put("extend1", errMsg).send();
    }

    @Override
    public int retryCount() {
        return RETRY_COUNT;
    }

    public void initOppo(String appId) {
        // Only records the id; no network SDK is started here, and the same holds for initTaku and
        // initTanx.
        oppoAppId = appId;
    }

    /**
     * Starts the vivo SDK through its plugin host. The ad SDK starts only after the user agreed
     * to the privacy terms, so personal recommendation is agreed here too.
     */
    public void initVivo(Application app, String mediaId) {
        // The media id is kept before init2 starts, so it can be read even if that start fails.
        vivoMediaId = mediaId;
        GalbeTecInitializer.getInstance().init2(app, new VAdConfig(mediaId), "", true, new VInitCallback() {
            @Override
            public void suceess() {
                ALog.d("vivo sdk init success");
            }

            @Override
            public void failed(VivoAdError error) {
                // Failures go through ALog.e, which logs even when debug logging is off.
                ALog.e("vivo sdk init failed: " + error);
            }
        });
    }

    public void initTaku(String appId, String appKey, List<BidConfigObj> gdtBidPos) {
        takuAppId = appId;
        takuAppKey = appKey;
    }

    public void initTanx(String appId, String appKey) {
        tanxAppId = appId;
        tanxAppKey = appKey;
    }

    /**
     * Loads one splash ad of the config's type.
     */
    public void loadSplash(boolean fromCache, Activity activity, BaseAdRequestConfig config, AdCallBack<CAdSplashData> callBack) {
        // Each known splash type gets a new loader object on every call.
        if (config.getAdType() == AdType.TT_SPLASH) {
            new CAdSplashTT(config).load(activity, callBack);
        } else if (config.getAdType() == AdType.GDT_SPLASH) {
            new CAdSplashGdt(config).load(activity, callBack);
        } else if (config.getAdType() == AdType.KS_SPLASH) {
            new CAdSplashKs(config).load(activity, callBack);
        } else {
            // Any other type fails at once through the callback, with the type in the message, so
            // the caller is not left waiting.
            callBack.onAdFail("splash adType " + config.getAdType() + " not served");
        }
    }
}
