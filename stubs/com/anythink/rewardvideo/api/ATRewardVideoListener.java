// Stand-in for the Taku (AnyThink) reward video listener (com.anythink.rewardvideo.api.ATRewardVideoListener).
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    /**
     * Takes a plain message here, whereas Taku passes an AdError.
     */
    void onRewardedVideoAdFailed(String error);

    void onRewardedVideoAdPlayStart(ATAdInfo info);

    void onRewardedVideoAdPlayEnd(ATAdInfo info);

    void onRewardedVideoAdPlayClicked(ATAdInfo info);

    void onReward(ATAdInfo info);

    void onRewardedVideoAdClosed(ATAdInfo info);
}
