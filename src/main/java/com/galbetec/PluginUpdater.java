/*
 * Serves as the UpdateCallback that LightApp uses to check for and download plugin updates,
 * passing the network work to a PluginInterface created on demand. checkUpdate must first obtain
 * that interface; until it does, downloadPlugin returns null without starting anything. The
 * updating flag makes checkUpdate ignore calls while a query is pending, and every success,
 * failure and exception path clears it. Download events are forwarded to the caller's callback and
 * the outcome is reported through PluginReporter. Query results are parsed into PluginInfo, passed
 * on and reported as push status.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.manager.base.UpdateCallback;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public class PluginUpdater implements UpdateCallback {
    private Application application;
    /**
     * Set inside the synchronized checkUpdate but cleared from listener callbacks that may run on
     * other threads; volatile so the cleared value is seen.
     */
    private volatile boolean updating;
    /**
     * Null until a checkUpdate call obtains an implementation, then reused for all later queries
     * and downloads.
     */
    private PluginInterface pluginInterface;
    /**
     * Holds getNextRequestTime() from the latest non-empty update response, and stays zero until
     * one arrives.
     */
    private volatile long latestStrategyId;


    public PluginUpdater(Application application) {
        this.application = application;
    }

    public long getLatestStrategyId() {
        return latestStrategyId;
    }

    @Override
    public File downloadPlugin(final Context context, final PluginInfo info, final DownloadCallback callback) {
        if (pluginInterface != null) {
            File file = pluginInterface.downloadPlugin(context, info, new PluginDownloadListener() {
                // Evaluated once when the listener is created, before any download events, so it
                // records whether a file already existed at apkFilePath; it is reported as
                // isBreakpointDl.
                final boolean hasDlFile = new File(info.apkFilePath).exists();

                @Override
                public void onDownloadStart(long totalBytes, long downloadedBytes) {
                    if (null != callback) {
                        callback.onDownloadStart(totalBytes, downloadedBytes);
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    if (null != callback) {
                        callback.onProgressUpdate(progress);
                    }
                }

                @Override
                public void onPaused() {
                    if (null != callback) {
                        callback.onPaused();
                    }
                }

                @Override
                public void onError(int errorType, String message) {
                    if (null != callback) {
                        callback.onError(errorType, message);
                    }
                    // Status 0 makes reportDownloadStatus add the message as the reason.
                    PluginReporter.getInstance().reportDownloadStatus(info.pluginSv + "", info.pluginSvN, info.pluginApiVersion + "", 0, message, info.pushId, hasDlFile);
                }

                @Override
                public void onDownloadComplete(File dlFile) {
                    // The success report goes out before the callback. The callback receives the
                    // original info, not the downloaded file.
                    PluginReporter.getInstance().reportDownloadStatus(info.pluginSv + "", info.pluginSvN, info.pluginApiVersion + "", 1, "", info.pushId, hasDlFile);
                    if (null != callback) {
                        callback.onDownloadComplete(info);
                    }
                }
            });
            return file;
        }
        return null;
    }

    @Override
    public void onUpdateResult(PluginInfo pluginInfo) {

    }

    @Override
    public synchronized void checkUpdate(int pluginVs, final UpdateCheckCallback callback) {
        // A call made while a query is pending returns without invoking its callback at all.
        if (updating) {
            return;
        }
        updating = true;
        try {
            if (pluginInterface == null) {
                Object impl = PluginLoader.createPluginInterface(application);
                // instanceof is also false for null, so a failed creation takes this same failure
                // path with code -1.
                if (impl instanceof PluginInterface) {
                    pluginInterface = (PluginInterface) impl;
                } else {
                    VADLog.e("Vivo_PluginDownload", "PluginInterface implementation is not an instance of PluginInterface");
                    updating = false;
                    if (null != callback) {
                        callback.onFailure("PluginInterface not found", -1);
                    }
                    return;
                }
            }
            pluginInterface.queryNetWorkUpdate(pluginVs, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public void onSuccess(String updateJson) {
                    updating = false;
                    VADLog.d("Vivo_PluginDownload", updateJson);
                    // An empty response clears the flag but triggers no callback and no report.
                    if (!TextUtils.isEmpty(updateJson)) {
                        PluginInfo pi = new PluginInfo();
                        // hostSv is set before fromJson fills in the rest from the response.
                        pi.hostSv = 6300;
                        pi.fromJson(updateJson);
                        latestStrategyId = pi.getNextRequestTime();
                        if (null != callback) {
                            callback.onSuccess(pi);
                        }
                        PluginReporter.getInstance().reportPushStatus(pi);
                    }
                }

                @Override
                public void onFailure(String msg, int code) {
                    updating = false;
                    VADLog.e("GalbeTecManager", "onFailure msg = " + msg + " code = " + code);
                    if (null != callback) {
                        callback.onFailure(msg, code);
                    }
                }
            });
        } catch (Exception e) {
            // Clearing the flag lets later calls retry; the caller's callback is not told about
            // this failure.
            updating = false;
            VADLog.print("GalbeTecManager", e);
        }
    }
}
