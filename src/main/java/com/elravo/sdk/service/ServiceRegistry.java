/*
 * Holds process-wide service instances in public static fields and creates most of them by class
 * name through reflection, so an implementation missing from the build leaves its field null.
 * initAllServices runs the render, extended-resource, rule-engine, provider and debug initializers
 * in that order. A reflectively created object is kept only when it implements the expected
 * interface. The debug service is set up on a worker thread. The delegate and provider getters
 * fall back to default instances when their fields are null.
 */
package com.elravo.sdk.service;

import com.elravo.api.IDynamicRenderService;
import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.util.ReflectUtil;

import java.lang.reflect.Constructor;

public abstract class ServiceRegistry {
    public static IDynamicRenderService renderService;
    public static ExtResService extendResService;
    public static RuleEngineService ruleEngineService;
    public static AdServiceProvider adServiceProvider;
    public static AdServiceDelegate adServiceDelegate;

    public static IDynamicRenderService getRenderService() {
        return renderService;
    }

    public static RuleEngineService getRuleEngineService() {
        return ruleEngineService;
    }

    /** Saves a subscription to the advertised app; this SDK build keeps no local store, so none is saved. */
    public static boolean subscribeApp() {
        // Returns false unconditionally.
        return false;
    }

    public static AdServiceDelegate getAdServiceDelegate() {
        AdServiceDelegate delegate = adServiceDelegate;
        // When unset, a new default is created on every call and not stored, so successive calls
        // return different objects.
        return delegate == null ? new DefaultAdServiceDelegate() : delegate;
    }

    public static AdServiceProvider getAdServiceProvider() {
        AdServiceProvider provider = adServiceProvider;
        return provider == null ? new DefaultAdServiceProvider() : provider;
    }

    public static void initAllServices() {
        initRenderService();
        initExtendResService();
        initRuleEngineService();
        initAdServiceProvider();
        initDebugService();
    }

    public static void initDebugService() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delegator is initialized with the shell ad context before it is
                    // attached. A missing class or any failure is caught and logged on the worker
                    // thread.
                    Object obj = ReflectUtil.invokeStaticMethod("com.elravo.sdk.dg.SdkDebugEnvoyImp", "getInstance", new Object[0]);
                    if (obj instanceof ISdkDebugDelegator) {
                        ISdkDebugDelegator delegator = (ISdkDebugDelegator) obj;
                        ReflectInvoker.invokeVirtual(delegator, new Object[]{ServiceLocator.getShellAdContext()},
                                "com.elravo.api.delegate.ISdkDebugDelegator", "init",
                                "(Lcom/elravo/remote/ShellAdContext;)V");
                        ReflectInvoker.invokeStatic(new Object[]{delegator}, "com.elravo.api.SdkDebugEnvoy", "attachDebugger",
                                "(Lcom/elravo/api/delegate/ISdkDebugDelegator;)V");
                    }
                } catch (Throwable e) {
                    RunLog.e("Noah-DAI", "start dai service error", e);
                }
            }
        });
    }

    public static void initExtendResService() {
        try {
            Object ext = newInstanceByName("com.elravo.sdk.business.extendres.SdkExtendResServiceImpl");
            if (ext instanceof ExtResService) {
                extendResService = ((ExtResService) ext);
                extendResService.init();
            }

        } catch (Throwable e) {
            RunLog.e("Noah-DAI", "start ext res service error", e);
        }
    }


    public static void initRenderService() {
        Object renderObj = newInstanceByName("com.elravo.sdk.business.render.DynamicRenderService");
        if (renderObj instanceof IDynamicRenderService) {
            // The field is assigned before init is invoked, so it stays set even if init fails.
            renderService = (IDynamicRenderService) renderObj;
            ReflectInvoker.invokeVirtual(renderService,
                    new Object[]{AdContext.getAppContext(), SdkBridgeImpl.getInstance()}, "com.elravo.api.IDynamicRenderService",
                    "init", "(Landroid/content/Context;Lcom/elravo/api/ISdkBridge;)V");
        }
    }

    public static void initRuleEngineService() {
        try {
            Object renderObj = newInstanceByName("com.elravo.sdk.ruleengine.impl.NoahRuleEngineServiceImpl");
            if (renderObj instanceof RuleEngineService) {
                // Assigned before init(false), so the field is set even when init throws; the
                // throw is then logged.
                ruleEngineService = (RuleEngineService) renderObj;
                ruleEngineService.init(false);
            }

        } catch (Throwable th) {
            RunLog.e("rule_engine","start rule engine init service error", th);
        }
    }

    public static void initAdServiceProvider() {

        try {
            // Always installs a new default provider, replacing any earlier value.
            adServiceProvider = new DefaultAdServiceProvider();
        } catch (Throwable th) {
            RunLog.e("sdk-pro", "init service error", th);
        }

    }

    public static Object newInstanceByName(String name) {
        try {
            // Loads through this class's own class loader and needs a no-argument constructor.
            // setAccessible lets a private one be used, and any failure yields null.
            Class clazz = ServiceRegistry.class.getClassLoader().loadClass(name);
            if (clazz != null) {
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
