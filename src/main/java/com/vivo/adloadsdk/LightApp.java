/*
 * Holds one process-wide container that picks the active plugin from the plugin table, loads
 * classes from its file and starts update rounds. init must run first: until it sets the
 * application, getReadyPlugin, getPrePlugin and getApplication answer null and isPluginMode is
 * false. loadPluginClass caches one DexClassLoader tied to the ready plugin's version and rebuilds
 * it when a newer record becomes ready, and it sends failures to the reporter given to init.
 * checkRemoteUpdate hands the ready version to a lazily created UpdateExecutor.
 */
package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.file.FileUtils;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.base.UpdateCallback;
import com.vivo.adloadsdk.manager.base.UpdateExecutor;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.adloadsdk.manager.entity.PluginReadyInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * The plugin container: keeps the downloaded plugins, picks the ready one, loads classes from its
 * file and runs the update rounds.
 */
public class LightApp {
    private static final LightApp instance = new LightApp();
    private Application application;
    private b reporter;
    /**
     * Only read when a new class loader is built, so a loader that is already cached is not
     * checked again.
     */
    private boolean openSafetyCheck;
    /**
     * The cached loader and the plugin version it was built for; loadPluginClass replaces both
     * together.
     */
    private ClassLoader pluginClassLoader;
    private int loaderSv;
    private UpdateExecutor updateExecutor;

    public static LightApp getInstance() {
        return instance;
    }

    public void init(Application application, b reporter) {
        this.application = application;
        this.reporter = reporter;
    }

    public Context getContext() {
        return application;
    }

    /**
     * When on, a plugin file whose MD5 differs from its record is not loaded.
     */
    public void setOpenSafetyCheck(boolean open) {
        this.openSafetyCheck = open;
    }

    public boolean isPluginMode() {
        return getReadyPlugin() != null;
    }

    /**
     * The newest downloaded plugin (status 2) whose file is on disk, or null.
     */
    public PluginInfo getReadyPlugin() {
        if (application == null) {
            return null;
        }
        PluginInfo ready = null;
        // Keeps the highest pluginSv among status-2 records whose file exists, e.g. ready versions
        // 3 and 5 with the file of 5 deleted give 3.
        for (PluginInfo info : PluginManager.getInstance().getPluginMap().values()) {
            if (info.status == 2 && info.apkFilePath != null && new File(info.apkFilePath).exists()
                    && (ready == null || info.pluginSv > ready.pluginSv)) {
                ready = info;
            }
        }
        return ready;
    }

    public PluginReadyInfo getPrePlugin() {
        if (application == null) {
            return null;
        }
        List<PluginReadyInfo> list = PluginManager.getInstance().getReadyPlugins();
        // Only the first ready row counts, in whatever order the DAO query returns them.
        return list.isEmpty() ? null : list.get(0);
    }

    public Iterable<PluginInfo> getAllLoadedPluginInfo() {
        return PluginManager.getInstance().getPluginMap().values();
    }

    public PluginApplication getApplication(int pluginSv) {
        // Only checks that the version is in the table; each call wraps the host application in a
        // new PluginApplication.
        if (application == null || !PluginManager.getInstance().getPluginMap().containsKey(pluginSv)) {
            return null;
        }
        return new PluginApplication(application);
    }

    /**
     * Loads a class from the ready plugin's file; null when there is none or loading fails, which
     * is reported as event "243".
     */
    public synchronized Class<?> loadPluginClass(Context context, String className) {
        PluginInfo ready = getReadyPlugin();
        if (ready == null) {
            return null;
        }
        try {
            // A loader is reused only while the ready plugin's version is the one it was built
            // from, so a newer ready plugin forces a new loader.
            if (pluginClassLoader == null || loaderSv != ready.pluginSv) {
                if (openSafetyCheck && !TextUtils.isEmpty(ready.md5)
                        && !ready.md5.equalsIgnoreCase(FileUtils.md5(new File(ready.apkFilePath)))) {
                    throw new SecurityException("plugin md5 mismatch");
                }
                // Optimized dex goes to the app-private plugin_odex directory, and the parent is
                // this SDK's own class loader, so lookups try the SDK's classes before the
                // plugin's.
                pluginClassLoader = new DexClassLoader(ready.apkFilePath,
                        context.getDir("plugin_odex", Context.MODE_PRIVATE).getAbsolutePath(), null,
                        LightApp.class.getClassLoader());
                loaderSv = ready.pluginSv;
            }
            return pluginClassLoader.loadClass(className);
        } catch (Throwable e) {
            if (reporter != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("className", className);
                params.put("reason", String.valueOf(e));
                params.put("hostSv", String.valueOf(reporter.a()));
                reporter.a("243", params);
            }
            return null;
        }
    }

    /**
     * Starts one update round in the background for the running plugin's version (0 without one).
     */
    public void checkRemoteUpdate(UpdateCallback callback) {
        PluginInfo ready = getReadyPlugin();
        synchronized (this) {
            // Only the first call's callback builds the executor; later callbacks reach it only as
            // the startUpdate argument.
            if (updateExecutor == null) {
                updateExecutor = new UpdateExecutor(callback);
            }
        }
        updateExecutor.startUpdate(application, null, ready == null ? 0 : ready.pluginSv, callback);
    }
}
