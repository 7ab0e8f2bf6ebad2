package com.elravo.sdk.download;

import android.content.Context;

import com.elravo.external.download.download.downloader.CreateTaskInfo;
import com.elravo.external.download.download.downloader.impl.UcDownloadTask;

/**
 * The SDK's download task: one UcDownloadTask with its events forwarded to a callback. A cancelled
 * task reports neither success nor failure.
 */
public class SdkDownloadTask implements UcDownloadTask.Listener {
    /**
     * Shared by all tasks; stays null until prepareDownload gets a non-null context.
     */
    private static Context appContext;

    private final CreateTaskInfo info;
    private final SimpleDownloadTaskCallback callback;
    private final UcDownloadTask task;
    /**
     * Volatile because cancel can come from another thread while start blocks this one.
     */
    private volatile boolean cancelled;
    private int taskId;

    public SdkDownloadTask(CreateTaskInfo info, SimpleDownloadTaskCallback callback) {
        this.info = info;
        this.callback = callback;
        this.task = new UcDownloadTask(info, this);
    }

    /** Keeps the app context for the downloads to come. */
    public static void prepareDownload(Context context) {
        // A null context keeps whatever context was kept before.
        if (context != null) {
            // Keeps the application context, which outlives any activity passed in.
            appContext = context.getApplicationContext();
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public CreateTaskInfo getInfo() {
        return info;
    }

    /** Downloads on the calling thread; the result arrives when the file is written. */
    public void start() {
        // Blocks until the download ends; don't call it on the main thread.
        task.run();
    }

    public void cancel() {
        // Set before task.cancel so onFinished, even when it runs during the cancel, already sees
        // it.
        cancelled = true;
        task.cancel();
    }

    @Override
    public void onStarted(UcDownloadTask t) {
        // Forwarded even after a cancel; only the final result is dropped.
        callback.onDownloadTaskStarted(t);
    }

    @Override
    public void onFinished(UcDownloadTask t, boolean success) {
        // A cancelled task ends silently: neither success nor failure is reported.
        if (cancelled) {
            return;
        }
        if (success) {
            callback.onDownloadTaskSuccess(t);
        } else {
            callback.onDownloadTaskFailed(t);
        }
    }
}
