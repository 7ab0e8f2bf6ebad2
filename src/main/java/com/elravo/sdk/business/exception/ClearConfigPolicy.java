/*
 * Clears every mediation config and deletes the cache files named by a host callback, but only
 * while that callback reports the splash screen as showing. shouldHandle and handle both reach the
 * callback through getHandlerCallback. That method resolves the callback once from the global
 * config by reflection and caches it in handlerCallback. If no callback is configured, a stub is
 * used whose empty list and false answer make shouldHandle decline every exception. handle
 * performs the cleanup and then returns false regardless of how the deletions went.
 */
package com.elravo.sdk.business.exception;

import com.elravo.api.delegate.IExceptionHandlerCallback;
import com.elravo.baseutil.FileUtils;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.iso.ReflectInvoker;
import com.elravo.sdk.service.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏展示时发生异常，清理聚合配置及开屏缓存
 */
public class ClearConfigPolicy extends AbsExceptionHandlePolicy {

    /**
     * Lazily filled by getHandlerCallback; once set it is never replaced, so a callback registered
     * later is not picked up.
     */
    public IExceptionHandlerCallback handlerCallback;

    /**
     * Asks the global config for its callback through a reflective virtual call. A null result is
     * replaced by a stub, so callers never receive null.
     */
    public final IExceptionHandlerCallback getHandlerCallback() {
        if (handlerCallback == null) {
            handlerCallback = (IExceptionHandlerCallback) ReflectInvoker.invokeVirtual(AdContext.getGlobalConfig(), new Object[0], "com.elravo.api.GlobalConfig", "getExceptionHandlerCallback", "()Lcom/elravo/api/delegate/IExceptionHandlerCallback;");
            if (handlerCallback == null) {
                handlerCallback = new IExceptionHandlerCallback() {
                    @Override
                    public List tobeClearedCaches() {
                        return new ArrayList();
                    }

                    @Override
                    public boolean isSplashShowing() {
                        return false;
                    }
                };
            }
        }
        return handlerCallback;
    }

    @Override
    public boolean handle(Thread thread, Throwable throwable) {
        RunLog.i("nh-exception-clear", "clear all mediation configures");
        ServiceLocator.getInstance().getConfigManager().clearAllConfigs();

        // The callback is invoked through its interface reflectively. A null list skips file
        // deletion, but the configs above have already been cleared.
        List cleanCacheFiles = (List) ReflectInvoker.invokeInterface(getHandlerCallback(), new Object[0], "com.elravo.api.delegate.IExceptionHandlerCallback", "tobeClearedCaches", "()Ljava/util/List;");
        if (cleanCacheFiles != null) {
            // Each entry is a path relative to the app's private data directory. For example,
            // "files/splash" becomes <dataDir>/files/splash.
            String dataDir = AdContext.getAppContext().getApplicationInfo().dataDir;
            for (String str : (List<String>) cleanCacheFiles) {
                File cacheFile = new File(dataDir, str);
                // A file that does not exist falls through to the failure log as well, just like
                // one that exists but could not be deleted.
                if (cacheFile.exists() && FileUtils.deleteFile(cacheFile)) {
                    RunLog.i("nh-exception-clear", "Clear splash cache suc: %s", str);
                    continue;
                }
                RunLog.e("nh-exception-clear", "Clear splash cache fai: %s", str);
            }
        }

        return false;
    }

    @Override
    public String policyName() {
        return "ClearConfigurePolicy";
    }

    @Override
    public boolean shouldHandle(Thread thread, Throwable throwable) {
        // The reflective result is unboxed to boolean. With the stub callback this is always
        // false, so the policy is skipped.
        return (boolean) ReflectInvoker.invokeInterface(getHandlerCallback(), new Object[0], "com.elravo.api.delegate.IExceptionHandlerCallback", "isSplashShowing", "()Z");
    }
}
