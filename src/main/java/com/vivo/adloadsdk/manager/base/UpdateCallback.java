package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;

import java.io.File;

/**
 * The host's side of a plugin update round: asks the server, downloads the file, hears the result.
 */
public interface UpdateCallback {
    void checkUpdate(int pluginSv, UpdateCheckCallback callback);

    /**
     * Runs on the updater's download thread and may block.
     */
    File downloadPlugin(Context context, PluginInfo info, DownloadCallback callback);

    void onUpdateResult(PluginInfo info);
}
