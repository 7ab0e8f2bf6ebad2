/*
 * Each of the three event methods has an empty body, so a subclass that overrides none gets every
 * event and does nothing.
 */
package com.elravo.sdk.download;

import com.elravo.external.download.download.downloader.impl.UcDownloadTask;

/** Download events; override the ones of interest. */
public class SimpleDownloadTaskCallback {
    public void onDownloadTaskStarted(UcDownloadTask task) {
    }

    public void onDownloadTaskSuccess(UcDownloadTask task) {
    }

    public void onDownloadTaskFailed(UcDownloadTask task) {
    }
}
