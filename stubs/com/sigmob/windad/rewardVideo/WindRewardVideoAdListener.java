// Stand-in for the Sigmob reward video listener (com.sigmob.windad.rewardVideo.WindRewardVideoAdListener).
package com.sigmob.windad.rewardVideo;

public interface WindRewardVideoAdListener {
    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdLoadError(String error, String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdPlayEnd(String placementId);

    void onRewardAdRewarded(boolean rewarded, String placementId);

    void onRewardAdClosed(String placementId);
}
