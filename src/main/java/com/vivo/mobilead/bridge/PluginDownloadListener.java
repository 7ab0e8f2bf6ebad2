/*
 * Callbacks for one plugin download: its start with byte counts, progress, pause, error and the
 * finished file.
 */
package com.vivo.mobilead.bridge;

import java.io.File;

public interface PluginDownloadListener {
    void onDownloadStart(long totalBytes, long downloadedBytes);

    void onProgressUpdate(int progress);

    void onPaused();

    void onError(int errorType, String message);

    void onDownloadComplete(File file);
}
