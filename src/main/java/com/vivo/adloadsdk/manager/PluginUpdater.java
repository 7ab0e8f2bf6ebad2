package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.base.UpdateCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Vets the plugin info a server sends and downloads the plugin through the host's callback.
 */
public class PluginUpdater {
    /**
     * One thread shared by all updaters, so downloads run one after another.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final UpdateCallback callback;

    public PluginUpdater(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Accepts info with a version and a url that is not older than the running plugin, and gives
     * it its place under files/plugin; null rejects it.
     */
    public PluginInfo checkPlugin(Context context, PluginInfo info) {
        // Versions start at 1, and without a url there is nothing to download.
        if (info.pluginSv <= 0 || TextUtils.isEmpty(info.url)) {
            return null;
        }
        PluginInfo running = LightApp.getInstance().getReadyPlugin();
        // The same version as the running one is accepted; only an older one is refused.
        if (running != null && running.pluginSv > info.pluginSv) {
            return null;
        }
        // Replaces any path the server data carried; each version gets one file under
        // files/plugin.
        info.apkFilePath = new File(new File(context.getFilesDir(), "plugin"), info.pluginSv + ".apk").getAbsolutePath();
        return info;
    }

    public void downloadPlugin(final Context context, final PluginInfo info, final DownloadCallback downloadCallback) {
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                // The host reports the outcome through downloadCallback; the returned File is not
                // used here.
                callback.downloadPlugin(context, info, downloadCallback);
            }
        });
    }
}
