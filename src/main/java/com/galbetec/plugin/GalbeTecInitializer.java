/*
 * Initializes the ad SDK once per process, trying a plugin-loaded manager first and falling back
 * to the bundled SDK. init2 stores the Application and start time and sets up LightApp and its
 * report hook. It then either drives the plugin manager's init reflectively or calls the bundled
 * helper. Results come back through a wrapping callback that records success, flushes cached
 * reports and starts the fallback when the plugin fails. The initialized flag gates repeat calls
 * and decides whether plugin reports are sent now or cached. The privacy and version helpers take
 * the same plugin-or-bundled route, and initCache lazily creates the shared updater and requests a
 * remote update.
 */
package com.galbetec.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.SdkEnv;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.HostInterfaceImpl;
import com.galbetec.PluginLoader;
import com.galbetec.PluginReporter;
import com.galbetec.PluginUpdater;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * SDK 初始化相关
 */
public class GalbeTecInitializer {

    private Application application;
    private long initTime;
    /**
     * Counts failed attempts in this process; each failure report carries the count from before
     * its increment.
     */
    private int initRetryCount;
    /**
     * Written only by the init callbacks; volatile so later init2 calls and the report hook see
     * the latest value on any thread.
     */
    private volatile boolean initialized;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final GalbeTecInitializer instance = new GalbeTecInitializer();
    }

    /**
     * Created lazily by initCache under double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    private volatile PluginUpdater adCore;

    public static GalbeTecInitializer getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Null until init2 has run.
     */
    public Application getApplication2() {
        return application;
    }

    // ==================== SDK 初始化 ====================

    public void init2(Application application, VAdConfig vAdConfig, String oversea, boolean agreePersonalRecommend, VInitCallback callback) {
        // Only a completed success sets this, so a repeated call made before then runs the whole
        // initialization again.
        if (initialized) {
            // 已初始化，直接回调成功
            if (callback != null) {
                try {
                    callback.suceess();
                } catch (Throwable ignored) {
                    // 回调异常忽略
                }
            }
            return;
        }

        this.application = application;
        // Must be set before initLightApp, which passes initTime into its load-result report.
        this.initTime = System.currentTimeMillis();

        initLightApp(application);
        // Every ad load then gives the plugin update a chance to run.
        SdkEnv.setHostInterface(new HostInterfaceImpl());

        SafeVInitCallback safeCallback = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError error) {
                // Example: plugin init fails with initRetryCount 0, so 0 is reported and the count
                // becomes 1. initWithFallback then turns plugin mode off and reuses this callback.
                // If the bundled init also fails, the report carries 1 and the else branch hands
                // the error to the caller.
                initialized = false;
                PluginReporter.getInstance().reportInitResult(application, false,
                    System.currentTimeMillis() - initTime, initRetryCount,
                    error != null ? error.toString() : "unknown");
                initRetryCount++;
                if (PluginLoader.isPluginModeEnabled()) {
                    // 插件模式初始化失败，则使用非插件版本重新初始化
                    initWithFallback(application, vAdConfig, this, -1, "init plugin error");
                } else {
                    super.failed(error);
                }
            }

            @Override
            public void suceess() {
                super.suceess();
                // Set before the flush, so reports from the hook that arrive from now on go
                // straight out instead of into the cache being drained.
                initialized = true;
                // 初始化成功，立即上报缓存中的埋点
                PluginReporter.getInstance().flushPendingReports(application);
                PluginReporter.getInstance().reportInitResult(application, true,
                    System.currentTimeMillis() - initTime, initRetryCount, null);
            }
        };
        // The built-in SDK, used outside plugin mode and as the fallback, keeps the consent too.
        VivoAdHelper.from().setAgreePrivacyStrategy(agreePersonalRecommend);
        if (PluginLoader.isPluginModeEnabled()) {
            // 插件模式初始化
            try {
                Class<?> clazz = LightApp.getInstance().loadPluginClass(application,
                    "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
                String errorMsg;
                if (clazz != null) {
                    // 获取getInstance方法
                    Method getInstanceMethod = clazz.getMethod("getInstance");
                    // getInstance is static, hence the null receiver.
                    Object manager = getInstanceMethod.invoke(null);
                    if (manager != null) {
                        if (!TextUtils.isEmpty(oversea)) {
                            // Only a non-empty oversea value switches the manager to the test
                            // server.
                            ReflectUtils.invokeMethod(manager, "useTestServer", new Class[]{String.class}, new Object[]{oversea});
                        }
                        ReflectUtils.invokeMethod(manager, "setAgreePrivacyStrategy", new Class[]{boolean.class}, new Object[]{agreePersonalRecommend});
                        ReflectUtils.invokeMethod(manager, "init",
                            new Class[]{Application.class, VAdConfig.class, VInitCallback.class},
                            new Object[]{application, vAdConfig, safeCallback});
                        // The outcome arrives later through safeCallback, so no fallback is
                        // started here even if init fails afterwards.
                        return;
                    } else {
                        VADLog.e("AdInitHelper", "Failed to get plugin instance");
                        errorMsg = "Plugin instance is null";
                    }
                } else {
                    PluginLoader.setEnabled(false);
                    errorMsg = "loadPluginClass com.vivo.mobilead.manager.GalbeTecManagerPlugin error";
                }
                // Both the null-instance and the null-class case end here with their own message;
                // initWithFallback disables plugin mode before starting the bundled init.
                initWithFallback(application, vAdConfig, safeCallback, -1, errorMsg);
            } catch (Exception e) {
                VADLog.print(e);
                // getMessage() can be null, and that null is passed on as the error message.
                initWithFallback(application, vAdConfig, safeCallback, -1, e.getMessage());
            }
        } else {
            // 非插件模式初始化
            VivoAdHelper.from().applicationInit(application, vAdConfig, safeCallback);
        }
    }

    /**
     * 插件初始化不可用时，直接使用非插件版本初始化
     *
     * @param application Application
     * @param vAdConfig   VAdConfig
     * @param callback    VInitCallback
     */
    private void initWithFallback(Application application, VAdConfig vAdConfig, VInitCallback callback, int loadFromCache, String errorMsg) {
        // 关闭插件模式，初始化非插件版本
        PluginLoader.setEnabled(false);
        // Every caller passes the wrapping safeCallback, so the bundled result is still recorded
        // and reported.
        VivoAdHelper.from().applicationInit(application, vAdConfig, callback);
        // Every caller passes -1 for loadFromCache, and the last argument is true on this path.
        PluginReporter.getInstance().reportLoadResult(application, errorMsg, initTime, loadFromCache, true);
    }

    private void initLightApp(Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(application, new b() {
            @Override
            public int a() {
                // 数据上报使用的版本号
                return 6300;
            }

            @Override
            public void a(String type, HashMap<String, String> params) {
                VADLog.d("App", type + "  " + params);
                // Only this report type is enriched and forwarded; every other type is only
                // logged.
                if (TextUtils.equals(type, "243")) {
                    // 补充就绪插件的版本信息
                    PluginInfo pluginInfo = LightApp.getInstance().getReadyPlugin();
                    if (pluginInfo != null) {
                        params.put("pluginSv", String.valueOf(pluginInfo.pluginSv));
                        params.put("pluginSvN", pluginInfo.pluginSvN);
                        params.put("pluginApiVersion", String.valueOf(pluginInfo.pluginApiVersion));
                    }
                    // Until initialization succeeds the report is cached, and the success callback
                    // sends it later through flushPendingReports.
                    if (initialized) {
                        PluginReporter.getInstance().reportPlugin(application, type, params);
                    } else {
                        // SDK 未初始化，缓存此条上报，初始化成功后统一上报
                        PluginReporter.getInstance().cachePendingReport(type, params);
                    }
                }
            }
        });

        // 插件已就绪时，上报加载结果并注册插件资源
        PluginInfo pluginInfo = LightApp.getInstance().getReadyPlugin();
        if (pluginInfo != null) {
            // On the path from init2, initialized is still false here because init2 returns early
            // once it is true. This call passes 1 as the load-from-cache argument, while the
            // fallback path passes -1.
            PluginReporter.getInstance().reportLoadResult(application, "", initTime, 1, initialized);

            // 插件版本实例，设置资源
            PluginApplication pluginApplication = LightApp.getInstance().getApplication(pluginInfo.pluginSv);
            // Resources are registered only when the ready plugin also has an application instance
            // for its version.
            if (pluginApplication != null) {
                PluginLoader.registerPluginResources(application, pluginApplication);
            }
        }
    }

    // ==================== 功能方法 ====================

    public void setPrivacyAgreed(boolean agreed) {
        // Does nothing before init2 has stored the Application.
        if (application == null) return;
        try {
            if (PluginLoader.isPluginModeEnabled()) {
                Class<?> clazz = LightApp.getInstance().loadPluginClass(application,
                    "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
                if (clazz != null) {
                    // 获取getInstance方法
                    Method getInstanceMethod = clazz.getMethod("getInstance");
                    Object manager = getInstanceMethod.invoke(null);
                    // If the class or the manager is null, the consent change is dropped without
                    // falling back to the bundled helper.
                    if (manager != null) {
                        ReflectUtils.invokeMethod(manager, "setAgreePrivacyStrategy", new Class[]{boolean.class},
                            new Object[]{agreed});
                    }
                }
            } else {
                VivoAdHelper.from().setAgreePrivacyStrategy(agreed);
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    public long getCacheSize() {
        // Returns 0 until initCache has created the updater.
        return adCore != null ? adCore.getLatestStrategyId() : 0;
    }

    public String getSdkVersion() {
        try {
            if (PluginLoader.isPluginModeEnabled()) {
                Class<?> clazz = LightApp.getInstance().loadPluginClass(application,
                    "com.vivo.mobilead.manager.GalbeTecManagerPlugin");
                if (clazz != null) {
                    // 获取getInstance方法
                    Method getInstanceMethod = clazz.getMethod("getInstance");
                    Object manager = getInstanceMethod.invoke(null);
                    if (manager != null) {
                        Method getSDKVersionMethod = clazz.getDeclaredMethod("getSDKVersion");
                        String version = (String) getSDKVersionMethod.invoke(manager);
                        return version;
                    }
                }
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
        // Reached when plugin mode is off, the class or manager is null, or any reflective step
        // threw.
        String version = VivoAdHelper.from().getSDKVersion();
        return version;
    }

    public void initCache() {
        // Double-checked locking on this: the outer check skips the lock once adCore exists, and
        // the inner check stops two threads from both creating an updater.
        if (adCore == null) {
            synchronized (this) {
                if (adCore == null) {
                    adCore = new PluginUpdater(application);
                }
            }
        }
        // Runs on every call, not only the first, so each initCache call requests a remote update.
        PluginLoader.requestRemoteUpdate(adCore);
    }
}
