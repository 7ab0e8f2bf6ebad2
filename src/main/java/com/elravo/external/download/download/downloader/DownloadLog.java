/*
 * Writes download messages to the Android info log under one fixed tag.
 */
package com.elravo.external.download.download.downloader;

import android.util.Log;

public final class DownloadLog {
    private DownloadLog() {
    }

    public static void i(String msg) {
        Log.i("Noah-Download", msg);
    }
}
