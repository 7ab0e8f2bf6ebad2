// Stand-in for the Pangle (TT) reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd):
// showing it plays show, complete, reward and close through the interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final Map<String, Object> extra;
    private RewardAdInteractionListener listener;
    public Double winPrice;
    public Double lossPrice;

    TTRewardVideoAd(Map<String, Object> extra) {
        this.extra = extra;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires show, complete, a verified reward of 1 and close at once with no page, unlike Pangle,
     * which plays the ad in its own activity.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
        listener.onAdClose();
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winBidder) {
        lossPrice = price;
    }
}
