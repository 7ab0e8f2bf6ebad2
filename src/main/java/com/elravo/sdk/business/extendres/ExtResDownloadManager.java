/*
 * Process-wide singleton that starts, tracks and cancels downloads of extended resources, keyed by
 * config name. startDownloads skips resources already present on disk and starts an
 * ExtResDownloadTask for each one that is missing. It records each task in downloadTasks and
 * removes it again when the task succeeds or fails. On success, every listener registered under
 * that name receives the final resource path. The public mutators are synchronized on the
 * instance, while the completion callbacks touch the concurrent maps without that lock.
 */
package com.elravo.sdk.business.extendres;

import com.elravo.baseutil.FileUtils;
import com.elravo.external.download.download.downloader.impl.UcDownloadTask;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.download.SdkDownloadTask;
import com.elravo.sdk.download.SimpleDownloadTaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("rawtypes")
public class ExtResDownloadManager {

    /**
     * Resource name mapped to its ExtResDownloadTask. It holds only downloads that have not yet
     * succeeded, failed or been cancelled.
     */
    public Map downloadTasks;
    /**
     * Resource name mapped to a CopyOnWriteArrayList of ExtResPathCallback, so listeners can be
     * added while another thread iterates.
     */
    public Map listeners;

    public ExtResDownloadManager() {
        downloadTasks = new ConcurrentHashMap<>(4);
        listeners = new ConcurrentHashMap<>(4);
    }

    /**
     * The holder class defers creation of the instance until getInstance is first called.
     */
    public abstract static class InstanceHolder {
        public static final ExtResDownloadManager instance = new ExtResDownloadManager();

        public static ExtResDownloadManager get() {
            return instance;
        }
    }

    public static ExtResDownloadManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Configs in toAdd lose both their running download and any existing resource file, so the
     * next startDownloads fetches them again. Configs in toRemove only have their downloads
     * cancelled, and their files are left in place.
     */
    public synchronized void updateConfigs(List toAdd, List toRemove) {
        Iterator addIterator = toAdd.iterator();
        while (addIterator.hasNext()) {
            SdkExtendResConfig config = (SdkExtendResConfig) addIterator.next();
            cancelDownload(config);
            FileUtils.deletePath(ExtResPathHelper.getResPath(config));
        }
        Iterator removeIterator = toRemove.iterator();
        while (removeIterator.hasNext()) {
            SdkExtendResConfig config = (SdkExtendResConfig) removeIterator.next();
            cancelDownload(config);
        }
    }

    /**
     * Does nothing when no task is tracked for the name. Otherwise it removes the partial download
     * file after cancelling.
     */
    public synchronized void cancelDownload(SdkExtendResConfig config) {
        ExtResDownloadTask task = (ExtResDownloadTask) downloadTasks.get(config.name);
        if (task != null) {
            RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,cancel download, name: " + config.name);
            task.cancel();
            downloadTasks.remove(config.name);
            FileUtils.deletePath(ExtResPathHelper.getDownloadFilePath(config));
        }
    }

    public synchronized void cancelAll() {
        if (downloadTasks.isEmpty()) {
            return;
        }
        // Unlike cancelDownload, this leaves partial download files on disk.
        Iterator values = downloadTasks.values().iterator();
        while (values.hasNext()) {
            ExtResDownloadTask task = (ExtResDownloadTask) values.next();
            task.cancel();
        }
        downloadTasks.clear();
    }

    public synchronized void startDownloads(List toDownload) {
        // Calls the shared download setup with the app context before any task is created.
        prepareDownloads();
        List downloadList = new ArrayList();
        for (Object o : toDownload) {
            SdkExtendResConfig config = (SdkExtendResConfig) o;
            // Resources that ExtResPathHelper already reports as ready are skipped. If every
            // resource is ready, no task starts.
            if (ExtResPathHelper.isResReady(config)) {
                RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,file: " + config.name + " is exist, no need download");
            } else {
                downloadList.add(config);
            }
        }
        if (downloadList.isEmpty()) {
            RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,no need download, all files exist");
            return;
        }
        for (Object o : downloadList) {
            final SdkExtendResConfig config = (SdkExtendResConfig) o;
            RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,trigger download, name: " + config.name);

            ExtResDownloadTask extResDownloadTask = new ExtResDownloadTask(config);
            // start2 only schedules the work, so this loop returns before any download runs.
            extResDownloadTask.start2(new SimpleDownloadTaskCallback() {
                @Override
                public void onDownloadTaskStarted(UcDownloadTask ucDownloadTask) {
                    RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,start download, name: " + config.name);
                }

                @Override
                public void onDownloadTaskSuccess(UcDownloadTask ucDownloadTask) {
                    RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,download success, name: " + config.name);
                    // The entry is removed before listeners run, so a listener can start a new
                    // download for the same name.
                    downloadTasks.remove(config.name);
                    // The resource name doubles as the listener key.
                    notifyListeners(config.name, config);
                }

                @Override
                public void onDownloadTaskFailed(UcDownloadTask ucDownloadTask) {
                    RunLog.d("Noah-ExtRes", "ext_res_download_mgr ,download failed, name: " + config.name);
                    downloadTasks.remove(config.name);
                }
            });
            downloadTasks.put(config.name, extResDownloadTask);
        }
    }

    public final void prepareDownloads() {
        SdkDownloadTask.prepareDownload(AdContext.getAppContext());
    }

    /**
     * The parameter named method is the listener key, which is the resource name. Names with no
     * listeners are ignored.
     */
    public final void notifyListeners(String method, SdkExtendResConfig config) {
        List list = (List) listeners.get(method);
        if (list != null) {
            for (Object o : list) {
                ExtResPathCallback callback = (ExtResPathCallback) o;
                callback.onPathReady(ExtResPathHelper.getResPath(config));
            }
        }
    }

    /**
     * The list is created on first use. addIfAbsent keeps a callback from being registered twice
     * under one name.
     */
    public synchronized void addListener(String method, ExtResPathCallback callback) {
        CopyOnWriteArrayList listenerList = (CopyOnWriteArrayList) listeners.get(method);
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList();
            listeners.put(method, listenerList);
        }
        listenerList.addIfAbsent(callback);
    }
}
