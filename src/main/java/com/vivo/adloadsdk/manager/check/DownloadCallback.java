package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.PluginInfo;

/**
 * Progress of one plugin download. Error code 1 asks for the stored entry to be rolled back.
 */
public interface DownloadCallback {
    void onDownloadStart(long total, long downloaded);

    void onProgressUpdate(int progress);

    void onPaused();

    void onDownloadComplete(PluginInfo info);

    /**
     * PluginLoader sends 0 for an exception or HTTP failure and 1 for an MD5 mismatch.
     */
    void onError(int code, String msg);
}
