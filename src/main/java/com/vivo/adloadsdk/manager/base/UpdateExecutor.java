/*
 * Runs plugin update checks on a two-thread pool, and separately downloads and installs a plugin
 * on the caller's thread. startUpdate wraps the application context, mode, listener and callback
 * in an UpdateTask and submits it. The task asks the UpdateCallback for an update and passes any
 * reported info through PluginUpdater.checkPlugin. If PluginManager already holds an entry with
 * that pluginSv and status 2, only that entry's push, md5 and url fields are refreshed and saved;
 * otherwise a download is started and its result is handed to PluginManager. The listener is then
 * told, followed by the callback's onUpdateResult.
 */
package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.PluginLoadRequest;
import com.vivo.adloadsdk.manager.PluginLoader;
import com.vivo.adloadsdk.manager.PluginManager;
import com.vivo.adloadsdk.manager.PluginUpdater;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.PluginInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateExecutor {
    /**
     * Assigned only in the constructor; startUpdate skips submission while it is null.
     */
    private ExecutorService executor = null;

    /**
     * The callback argument is not stored; each startUpdate call gives its task its own callback.
     * With two fixed threads, at most two tasks run at once and the rest wait in the pool's queue.
     */
    public UpdateExecutor(UpdateCallback callback) {
        executor = Executors.newFixedThreadPool(2);
    }

    public void startUpdate(Context context, UpdateListener listener, int updateMode, UpdateCallback callback) {

        // The task is built with the application context, so a queued task does not keep the
        // caller's context alive.
        UpdateTask updateTask = new UpdateTask(context.getApplicationContext(), updateMode, listener, callback);
        if (executor != null){
            executor.submit(updateTask);
        }
    }

    /**
     * Runs synchronously on the calling thread. If no plugin info is found for the request,
     * nothing is downloaded, but the listener still gets onComplete(null, true). If the download
     * yields no file, or a file that does not exist, the method returns before install and without
     * notifying the listener.
     */
    public final void downloadPlugin(Context context, UpdateListener listener, PluginLoadRequest request, String type) {
        PluginLoader loader = new PluginLoader(type);
        PluginInfo pluginInfo = loader.getPluginInfo(context, request);
        if(pluginInfo != null) {
            File newFile = loader.downloadFile(context, pluginInfo, null);
            if(newFile == null || !newFile.exists()){
                AdLog.debug("Downloader","download faild");
                return;
            }
            PluginManager.installPlugin(newFile, pluginInfo, context, true, true, null);
        }
        if (listener != null) {
            listener.onComplete(pluginInfo, true);
        }
    }

    /**
     * Carries one update check from the pool thread to the callback; run does the work once per
     * submission.
     */
    static class UpdateTask implements Runnable {
        private Context context;
        private int updateType;
        private UpdateCallback callback;
        private PluginUpdater updater;
        /**
         * Second argument of onComplete; nothing in this class assigns it.
         */
        private boolean force = false;
        private UpdateListener listener;

        public UpdateTask(Context context, int updateType, UpdateListener listener, UpdateCallback callback) {
            this.context = context.getApplicationContext();
            this.updateType = updateType;
            this.listener = listener;
            this.callback = callback;
            // The updater shares this task's callback, so it may be built around null when no
            // callback was given.
            this.updater = new PluginUpdater(this.callback);
        }

        /**
         * Without a callback there is nothing to ask, so the check ends here and neither the
         * listener nor onUpdateResult is called.
         */
        private void checkUpdate(int updateType) {
            if (null == callback) {
                return;
            }

            callback.checkUpdate(updateType, new UpdateCheckCallback() {
                @Override
                public void onSuccess(PluginInfo newPluginInfo) {
                    try {
                        PluginInfo pluginInfo = null;
                        if (newPluginInfo != null) {
                            // A null result from checkPlugin means nothing is saved or downloaded,
                            // and null is reported below.
                            pluginInfo = updater.checkPlugin(context, newPluginInfo);
                            if (pluginInfo != null) {
                                // Looked up by the checked info's pluginSv; it is null when no
                                // plugin with that key is known.
                                final PluginInfo info = PluginManager.getInstance().getPluginMap().get(pluginInfo.pluginSv);

                                // 已有插件状态为 2 时只更新其推送信息并保存，否则下载新插件
                                if (info != null && info.status == 2) {
                                    // 更新推送ID
                                    info.setPushId(newPluginInfo.pushId);

                                    info.setPushType(newPluginInfo.pushType);

                                    // 更新插件md5
                                    info.setMd5(newPluginInfo.md5);

                                    // 更新插件url
                                    info.setUrl(newPluginInfo.url);

                                    // 保存新插件更新
                                    PluginManager.getInstance().savePlugin(info, true);
                                } else {
                                    // The listener and callback below are notified once this call
                                    // returns, not from onDownloadComplete.
                                    updater.downloadPlugin(context, pluginInfo, new DownloadCallback() {
                                        @Override
                                        public void onDownloadStart(long pluginSv, long downloadSize) {
                                        }

                                        @Override
                                        public void onProgressUpdate(int pop) {

                                        }

                                        @Override
                                        public void onPaused() {

                                        }

                                        @Override
                                        public void onDownloadComplete(PluginInfo pi) {
                                            try {
                                                // Errors while handling the finished download are
                                                // logged here rather than thrown back into the
                                                // downloader.
                                                PluginManager.getInstance().handleDownloaded(pi);
                                            } catch (Throwable e) {
                                                AdLog.error("BaseUpdateTask", "onDownloadComplete error", e);
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode, String msg) {
                                            // Only error code 1 is passed to handleError, with the
                                            // map entry looked up above, which is null when no
                                            // entry existed. Other codes are ignored.
                                            if (errorCode == 1) {
                                                PluginManager.getInstance().handleError(info);
                                            }
                                        }
                                    });
                                }
                            }

                        }
                        // Reports the checked info, null if the check found nothing, whether the
                        // entry was refreshed or a download was started.
                        if (listener != null) {
                            listener.onComplete(pluginInfo, force);
                        }
                        callback.onUpdateResult(pluginInfo);
                    } catch (Throwable e) {
                        AdLog.error("BaseUpdateTask", "checkAndUpdate error", e);
                    }
                }

                @Override
                public void onFailure(String reason, int type) {
                    try {
                        // Failure reports completion with the task's force flag, which is false
                        // here, when a listener was given, and then a null update result.
                        if (listener != null) {
                            listener.onComplete(null, force);
                        }
                        callback.onUpdateResult(null);
                    } catch (Throwable e) {
                        AdLog.error("BaseUpdateTask", "checkAndUpdate error", e);
                    }
                }
            });

        }


        @Override
        public void run() {
            // Negative update types skip the check, so neither the listener nor the callback hears
            // from this task.
            if (updateType >= 0) {
                checkUpdate(updateType);
            }
        }
    }
}
