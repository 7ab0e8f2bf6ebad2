package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Video events of an ad for the media; every event is a no-op until overridden.
 */
public class MediaListener {
    public void onVideoStart() {
    }

    public void onVideoPlay() {
    }

    public void onVideoPause() {
    }

    /**
     * Position and length come together, e.g. current 3000 of total 15000 is 20% played.
     */
    public void onProgress(long current, long total) {
    }

    public void onVideoCompletion() {
    }

    public void onVideoError(VivoAdError error) {
    }

    public void onVideoCached() {
    }
}
