/*
 * Creates the object behind the ad plugin interface by reflection, and reports whether plugin mode
 * is on. When plugin mode is on, the class comes from LightApp's plugin loader; otherwise, or when
 * that load yields null, the host's own class is created by name. Plugin mode requires three
 * things: the static enabled flag (changed through setEnabled), AndroidUtil.isDebug(), and
 * LightApp's own plugin-mode answer. Errors are logged through VADLog and swallowed, so callers
 * get null or no effect instead of an exception.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.UpdateCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.plugin.GalbeTecInitializer;

public class PluginLoader {
    private static long lastSyncTime = -1;
    private static volatile boolean enabled = true;

    /**
     * Returns a new instance on every call, or null when loading or construction throws. A null
     * class from the plugin path, including when plugin mode is off, falls back to creating the
     * same class name through ReflectUtils.
     */
    public static Object createPluginInterface(Application application) {
        try {
            Class<?> clazz = null;
            if (isPluginModeEnabled()) {
                clazz = LightApp.getInstance().loadPluginClass(application, "com.vivo.mobilead.adinterface.PluginInterfaceImpl");
            }
            if (clazz == null) {
                return ReflectUtils.newInstance("com.vivo.mobilead.adinterface.PluginInterfaceImpl");
            } else {
                // Class.newInstance needs an accessible no-argument constructor; any failure is
                // caught by the Throwable handler below.
                return clazz.newInstance();
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
        return null;
    }

    public static void registerPluginResources(Application application, PluginApplication pluginApplication) {
        if (!isPluginModeEnabled()) {
            return;
        }
        try {
            // Looks up the static getInstance() with no arguments, then calls
            // registerPluginContext(Context) on the result with pluginApplication; a null class or
            // instance skips registration quietly.
            Class<?> clazz = LightApp.getInstance().loadPluginClass(application, "com.vivo.mobilead.adinterface.PluginResoures");
            if (clazz != null) {
                Object obj = ReflectUtils.invokeStaticMethod(clazz, "getInstance", null, null);
                if (obj != null) {
                    ReflectUtils.invokeMethod(obj, "registerPluginContext", new Class<?>[]{Context.class}, new Object[]{pluginApplication});
                }
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    /**
     * 插件更新相关内容
     *
     * @param callback
     */
    public static void requestRemoteUpdate(UpdateCallback callback) {
        LightApp.getInstance().checkRemoteUpdate(callback);
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isPluginModeEnabled() {
        // Cheapest checks first; the result is true only when all three conditions hold, so
        // setEnabled(false) alone turns plugin mode off everywhere.
        if (!enabled) {
            return false;
        }
        if (!AndroidUtil.isDebug()) {
            return false;
        }
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * 记录的时间变化且当前时间已超过该时间时重新执行初始化
     */
    public synchronized static void checkAndRefresh() {
        try {
            long cacheSize = GalbeTecInitializer.getInstance().getCacheSize();
            // Example: lastSyncTime starts at -1; if getCacheSize returns 1000 and the current
            // time is past it, initCache runs and 1000 is recorded, so later calls skip until the
            // value changes. A value still in the future causes nothing and is checked again on
            // the next call. The method is synchronized, so two threads cannot both run initCache
            // for the same value.
            if (lastSyncTime != cacheSize && System.currentTimeMillis() > cacheSize) {
                // The value is recorded before initCache runs, so if initCache throws, the same
                // value is not retried.
                lastSyncTime = cacheSize;
                GalbeTecInitializer.getInstance().initCache();
            }
        } catch (Exception ex) {
            VADLog.print(ex);
        }
    }


}
