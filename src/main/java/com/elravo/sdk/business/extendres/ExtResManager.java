/*
 * Brings the extended resources in line with the server config on each init call. The stored list
 * from shared preferences and the server's list are each parsed into maps keyed by name and
 * compared with sameAs. New or changed server entries go to the download manager as additions, and
 * stored entries that are gone or changed go as removals and have their files deleted. The server
 * list is then saved as the new stored list, and downloads start for every current entry not
 * already downloading.
 */
package com.elravo.sdk.business.extendres;

import android.content.SharedPreferences;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sp.SharedPreferencesUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the extended resources in line with the server config: compares the config's list with
 * the one stored at the last run, drops changed and removed ones, downloads what is missing.
 */
public final class ExtResManager {
    private static final ExtResManager INSTANCE = new ExtResManager();
    private static final String SP_NAME = "noah_ext_res";
    private static final String KEY_CONFIGS = "configs";

    public static ExtResManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two init calls cannot interleave reading and saving the stored list.
     */
    public synchronized void init() {
        ServerConfig config = ServiceLocator.getInstance().getSdkConfig();
        // Without a config store nothing is compared or saved, so the stored list stays as it was.
        if (config == null) {
            return;
        }
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(AdContext.getAppContext(), SP_NAME);
        Map<String, SdkExtendResConfig> stored = parse(sp.getString(KEY_CONFIGS, ""));
        Map<String, SdkExtendResConfig> current = parse(config.getExtendedResources());
        List<SdkExtendResConfig> toAdd = new ArrayList<>();
        List<SdkExtendResConfig> toRemove = new ArrayList<>();
        for (SdkExtendResConfig c : current.values()) {
            // A changed entry, for example the same name with a newer update_time, ends up in both
            // toAdd and toRemove: the old version's file is deleted and the new version is
            // downloaded.
            if (!c.sameAs(stored.get(c.name))) {
                toAdd.add(c);
            }
        }
        for (SdkExtendResConfig old : stored.values()) {
            SdkExtendResConfig now = current.get(old.name);
            if (now == null || !now.sameAs(old)) {
                toRemove.add(old);
            }
        }
        ExtResDownloadManager manager = ExtResDownloadManager.getInstance();
        manager.updateConfigs(toAdd, toRemove);
        for (SdkExtendResConfig old : toRemove) {
            // The path includes the update time, so this deletes only the old version's file,
            // never the new one.
            com.elravo.baseutil.FileUtils.deletePath(ExtResPathHelper.getResPath(old));
        }
        JSONArray save = new JSONArray();
        for (SdkExtendResConfig c : current.values()) {
            save.put(c.toJson());
        }
        // Saved before downloads start, so the next init compares against this list even if a
        // download fails.
        sp.edit().putString(KEY_CONFIGS, save.toString()).apply();
        List<SdkExtendResConfig> toDownload = new ArrayList<>();
        for (SdkExtendResConfig c : current.values()) {
            // A resource whose download is running is left to that download.
            if (!manager.downloadTasks.containsKey(c.name)) {
                toDownload.add(c);
            }
        }
        manager.startDownloads(toDownload);
    }

    private static Map<String, SdkExtendResConfig> parse(String json) {
        Map<String, SdkExtendResConfig> map = new LinkedHashMap<>();
        try {
            JSONArray array = json == null || json.isEmpty() ? new JSONArray() : new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                SdkExtendResConfig c = SdkExtendResConfig.fromJson(array.getJSONObject(i));
                // With a duplicate name, the last entry wins but keeps the first one's position,
                // since LinkedHashMap keeps insertion order for an existing key.
                map.put(c.name, c);
            }
        } catch (Exception e) {
            // On a parse error the entries read before it stay in the map, so a partly bad list
            // still gives its leading entries.
            RunLog.e("Noah-ExtRes", "bad extended resources: " + json, e);
        }
        return map;
    }
}
