/*
 * Pairs a video URL with the callback for its Result; Result.size is a long that stays 0 until it
 * is assigned.
 */
package com.vivo.mobilead.net;

/**
 * Downloads a video into the material cache.
 */
public class VideoRequest {
    final String url;
    final NetCallback<Result> callback;

    public VideoRequest(String url, NetCallback<Result> callback) {
        this.url = url;
        this.callback = callback;
    }

    public static class Result {
        public long size;

        public Result() {
        }
    }
}
