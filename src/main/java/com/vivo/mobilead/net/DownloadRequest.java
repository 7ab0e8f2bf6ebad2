package com.vivo.mobilead.net;

import com.vivo.mobilead.cache.MaterialDownloadCallback;

/**
 * Downloads one material file into the material cache.
 */
public class DownloadRequest {
    final String url;
    /**
     * May be null; the bytes are then only cached and returned.
     */
    final MaterialDownloadCallback callback;

    public DownloadRequest(String url, MaterialDownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
