/*
 * Keeps one in-memory map of plugin records keyed by version, filled from a PluginDao when the
 * singleton is first built and written through to it on save. The singleton takes whatever context
 * LightApp holds at first use. handleDownloaded marks a record ready and stores which version it
 * replaces, while handleError drops a record together with its file.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.base.UpdateListener;
import com.vivo.adloadsdk.manager.db.PluginDao;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.adloadsdk.manager.entity.PluginReadyInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The plugin table: the records kept in plugin.db, loaded once and written through.
 */
public class PluginManager {
    private static volatile PluginManager instance;
    private final PluginDao dao;
    private final Map<Integer, PluginInfo> pluginMap;

    private PluginManager(Context context) {
        dao = new PluginDao(context);
        pluginMap = dao.queryPlugins();
    }

    public static PluginManager getInstance() {
        // Double-checked locking on the volatile field builds the instance once, even when first
        // calls race.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(LightApp.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Stores a downloaded plugin file under the record and marks it ready.
     */
    public static void installPlugin(File file, PluginInfo info, Context context, boolean save, boolean ready, UpdateListener listener) {
        // ready goes through handleDownloaded, which always persists, so save matters only when
        // ready is false; the listener hears force false either way.
        info.apkFilePath = file.getAbsolutePath();
        if (ready) {
            getInstance().handleDownloaded(info);
        } else {
            getInstance().savePlugin(info, save);
        }
        if (listener != null) {
            listener.onComplete(info, false);
        }
    }

    public Map<Integer, PluginInfo> getPluginMap() {
        return pluginMap;
    }

    public void savePlugin(PluginInfo info, boolean persist) {
        // A record with the same version replaces the earlier one in the map.
        pluginMap.put(info.pluginSv, info);
        if (persist) {
            dao.insertPlugin(info);
        }
    }

    /**
     * A complete download becomes status 2 (ready) and waits to replace the running plugin.
     */
    public void handleDownloaded(PluginInfo info) {
        // Read before this record is saved as ready, so e.g. with version 5 running and 6
        // arriving, the ready row says 6 replaces 5; with nothing ready it says 0.
        PluginInfo running = LightApp.getInstance().getReadyPlugin();
        info.status = 2;
        savePlugin(info, true);
        PluginReadyInfo readyInfo = new PluginReadyInfo();
        readyInfo.pluginSv = info.pluginSv;
        readyInfo.prePluginSv = running == null ? 0 : running.pluginSv;
        dao.insertReadyPlugin(readyInfo);
    }

    /**
     * Rolls a failed plugin back: its file and its record go.
     */
    public void handleError(PluginInfo info) {
        if (info == null) {
            return;
        }
        if (info.apkFilePath != null) {
            // The result of the file delete is not checked; the map entry and the stored row are
            // removed regardless.
            new File(info.apkFilePath).delete();
        }
        pluginMap.remove(info.pluginSv);
        dao.deletePlugin(info);
    }

    public List<PluginReadyInfo> getReadyPlugins() {
        return dao.queryReadyPlugins();
    }
}
