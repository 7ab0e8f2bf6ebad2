/*
 * Fetches an ad's materials one by one into MaterialCache. It is configured through chained
 * setters, and run is called afterwards. The URLs come from setUrls, or else from the ad's
 * material list. Each uncached URL is downloaded synchronously. After each URL, the deadline fixed
 * when run starts, and optionally an image check, decide whether it fails. The first failing URL
 * ends the loop and is named in a 402127 error to the callback; otherwise the callback gets the ad
 * through onSuccess.
 */
package com.vivo.mobilead.unified.base;

import android.graphics.BitmapFactory;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.cache.MaterialDownloadCallback;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DownloadRequest;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.unified.base.listener.AdLoadListener;

import java.util.List;

/**
 * Downloads the materials of an ad into the material cache within a time limit, then tells the
 * callback whether all of them arrived.
 */
public class MaterialLoadTask implements Runnable {
    private AdData adData;
    /**
     * Milliseconds from the start of run; 10 seconds unless setTimeout changes it.
     */
    private long timeout = 10000L;
    private long duration;
    private List<String> urls;
    private boolean needCheck;
    private AdLoadListener callback;

    public static MaterialLoadTask create() {
        return new MaterialLoadTask();
    }

    public MaterialLoadTask setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public MaterialLoadTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /** How long the ad request took; kept for the material report. */
    public MaterialLoadTask setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MaterialLoadTask setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    /** When set, every material must also decode as an image. */
    public MaterialLoadTask setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
        return this;
    }

    public MaterialLoadTask setCallback(AdLoadListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        // Explicit URLs take precedence over the ad's materials. A null or empty list reaches the
        // callback as success.
        List<String> list = urls;
        if (list == null && adData != null && adData.getMaterials() != null) {
            list = adData.getMaterials().getMaterialList();
        }
        long deadline = System.currentTimeMillis() + timeout;
        String failed = null;
        // The loop stops at the first failing URL, so later materials are neither downloaded nor
        // checked.
        for (int i = 0; list != null && i < list.size() && failed == null; i++) {
            String url = list.get(i);
            // A cached URL skips the download but still faces the deadline and image checks below.
            if (!MaterialCache.getInstance().isCached(url)) {
                try {
                    new AdHttpExecutor(new DownloadRequest(url, new MaterialDownloadCallback(adData, url))).execute();
                } catch (NetException e) {
                    failed = url;
                    // A network failure marks this URL. The loop condition then ends the loop
                    // before the time check runs.
                    continue;
                }
            }
            // The deadline is only checked after each download, so a slow download is never cut
            // short. With the 10000 ms default, a download ending 10500 ms after run began fails
            // that URL.
            if (System.currentTimeMillis() > deadline || (needCheck && !isImage(url))) {
                failed = url;
            }
        }
        // Without a callback the downloads still happen, but the result goes nowhere.
        if (callback == null) {
            return;
        }
        if (failed == null) {
            callback.onSuccess(adData);
        } else {
            callback.onFail(new AdError(402127, "素材加载失败 " + failed,
                    adData == null ? null : adData.getRequestId(), adData == null ? null : adData.getToken(),
                    adData == null ? null : adData.getShowPriority()));
        }
    }

    /**
     * Decodes bounds only, so no pixels are allocated. Missing cached bytes, or a size of zero in
     * either direction, count as not an image.
     */
    private static boolean isImage(String url) {
        byte[] data = MaterialCache.getInstance().getBytes(url);
        if (data == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
