// Stand-in for the Pangle (TT) full-screen video ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
// showing it plays show, complete and close through the interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Map<String, Object> extra;
    private FullScreenVideoAdInteractionListener listener;
    public Double winPrice;
    public Double lossPrice;

    TTFullScreenVideoAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Fires show, complete and close at once on the calling thread and shows no page, unlike
     * Pangle, which plays the ad in its own activity.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winBidder) {
        lossPrice = price;
    }
}
