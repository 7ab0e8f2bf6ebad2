/*
 * Pairs an ad with one material url, timed from construction, and on onDownloaded forwards the
 * ad's source tag, request id, start time and byte count to ReportUtil.
 */
package com.vivo.mobilead.cache;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Reports a finished material download of an ad.
 */
public class MaterialDownloadCallback {
    private final AdData adData;
    private final String url;
    private final long startTime = System.currentTimeMillis();

    public MaterialDownloadCallback(AdData adData, String url) {
        this.adData = adData;
        this.url = url;
    }

    public void onDownloaded(byte[] data) {
        // A null ad means no report; null data is reported as 0 bytes.
        if (adData != null) {
            ReportUtil.reportImageLoad(adData.getSourceTag(), adData, adData.getRequestId(), startTime, 1, url, data == null ? 0L : data.length);
        }
    }
}
