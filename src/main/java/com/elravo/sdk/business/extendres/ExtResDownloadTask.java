/*
 * Downloads one extended resource on a ThreadManager worker and verifies it before passing results
 * to the caller's callback. buildTask wraps the caller's callback. On success it checks the file's
 * MD5 against config.md5, then renames the download file to the final resource path. Checksum
 * failures, rename failures and download failures are all reported to the caller as failures, and
 * each deletes the partial download file. Stats for start, success and failure are sent through
 * StatsReporter, with the duration measured from startTime.
 */
package com.elravo.sdk.business.extendres;

import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtil;
import com.elravo.common.ThreadManager;
import com.elravo.external.download.download.downloader.CreateTaskInfo;
import com.elravo.external.download.download.downloader.impl.UcDownloadTask;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.download.DownloadStatsInfo;
import com.elravo.sdk.download.SdkDownloadTask;
import com.elravo.sdk.download.SimpleDownloadTaskCallback;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.io.File;

public class ExtResDownloadTask {

    public final SdkExtendResConfig config;
    public SdkDownloadTask task;
    /**
     * Set when the download reports started. The reported duration is the current time minus this
     * value.
     */
    public long startTime;

    public ExtResDownloadTask(SdkExtendResConfig config) {
        this.config = config;
    }

    /**
     * Before start2's worker has built the task, task is still null and cancel does nothing.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    public void start2(final SimpleDownloadTaskCallback callback) {
        ThreadManager.execute(new Runnable() {
            public void run() {
                // The underlying task is built once and reused if start2 is called again, keeping
                // the first callback.
                if (task == null) {
                    task = buildTask(config, callback);
                    task.setTaskId(hashCode());
                }
                try {
                    // Deletes any leftover file for this name before starting, so each run begins
                    // from an empty file. A failure here is logged and the start still goes ahead.
                    UcDownloadTask.deleteTaskFile(task.getInfo().directory, task.getInfo().fileName);
                } catch (Throwable t) {
                    RunLog.e("Noah-ExtRes", "download_ext_res_task,deleteTaskFile error, name: " + config.name, t, new Object[0]);
                }
                task.start();
            }
        });
    }

    public final SdkDownloadTask buildTask(final SdkExtendResConfig config, final SimpleDownloadTaskCallback callback) {
        return new SdkDownloadTask(buildCreateTaskInfo(config), new SimpleDownloadTaskCallback() {
            @Override
            public void onDownloadTaskFailed(UcDownloadTask ucDownloadTask) {
                // Stats go out first, then the caller's callback runs, and only then is the
                // partial file removed.
                reportFailure(ucDownloadTask, null);
                callback.onDownloadTaskFailed(ucDownloadTask);
                FileUtils.deletePath(ExtResPathHelper.getDownloadFilePath(config));
            }

            @Override
            public void onDownloadTaskStarted(UcDownloadTask ucDownloadTask) {
                startTime = System.currentTimeMillis();
                callback.onDownloadTaskStarted(ucDownloadTask);
                StatsReporter.reportDownloadStart(config.name, config.url);
            }

            @Override
            public void onDownloadTaskSuccess(UcDownloadTask ucDownloadTask) {
                File file = new File(ExtResPathHelper.getDownloadFilePath(config));
                String md5 = FileUtils.getFileMd5(file);
                // A mismatch is reported as "file md5 check failed", and the caller sees it as an
                // ordinary failure.
                if (!StringUtil.isEqual(md5, config.md5)) {
                    reportFailure(ucDownloadTask, "file md5 check failed");
                    callback.onDownloadTaskFailed(ucDownloadTask);
                    FileUtils.deletePath(ExtResPathHelper.getDownloadFilePath(config));
                    return;
                }
                String targetFile = ExtResPathHelper.getResPath(config);
                // Moves the verified file to its final path. Only after this succeeds does the
                // caller's success callback run.
                boolean needCopy = FileUtils.renameFile(ExtResPathHelper.getDownloadFilePath(config), targetFile);
                if (!needCopy) {
                    RunLog.e("Noah-ExtRes", "download_ext_res_task ,rename file failed, name: " + config.name + " , updateTime: " + config.updateTime);
                    reportFailure(ucDownloadTask, "rename file failed");
                    callback.onDownloadTaskFailed(ucDownloadTask);
                    FileUtils.deletePath(ExtResPathHelper.getDownloadFilePath(config));
                } else {
                    RunLog.d("Noah-ExtRes", "download_ext_res_task ,rename file success, name: " + config.name + " , updateTime: " + config.updateTime);
                    reportSuccess();
                    callback.onDownloadTaskSuccess(ucDownloadTask);
                }
            }
        });
    }

    public static CreateTaskInfo buildCreateTaskInfo(SdkExtendResConfig config) {
        // Downloads the config's URL into the shared download directory under a file name derived
        // from the config.
        return new CreateTaskInfo(config.url, ExtResPathHelper.getDownloadDir(), ExtResPathHelper.getDownloadFileName(config));
    }

    public final void reportFailure(UcDownloadTask ucDownloadTask, String msg) {
        DownloadStatsInfo statsInfo = new DownloadStatsInfo();
        statsInfo.url = config.url;
        statsInfo.result = 0;
        statsInfo.name = config.name;
        statsInfo.errorCode = ucDownloadTask.getLastError();
        // An explicit message wins; when msg is empty or null, the task's last exception message
        // is used.
        statsInfo.errorMessage = !StringUtil.isNotEmpty(msg) ? ucDownloadTask.getLastExceptionMessage() : msg;
        statsInfo.duration = System.currentTimeMillis() - startTime;
        StatsReporter.reportDownloadResult(statsInfo, null);
    }

    public final void reportSuccess() {
        DownloadStatsInfo statsInfo = new DownloadStatsInfo();
        statsInfo.url = config.url;
        statsInfo.result = 1;
        statsInfo.name = config.name;
        statsInfo.duration = System.currentTimeMillis() - startTime;
        StatsReporter.reportDownloadResult(statsInfo, null);
    }
}
