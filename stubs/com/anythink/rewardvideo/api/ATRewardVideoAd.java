// Stand-in for the Taku (AnyThink) reward video ad (com.anythink.rewardvideo.api.ATRewardVideoAd):
// load answers on the main looper, the top ad priced at standInEcpm (yuan; 0 or less: no fill).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

public class ATRewardVideoAd {

    public static volatile double standInEcpm = 0;

    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo top;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        double ecpm = standInEcpm;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ecpm <= 0 || placementId == null) {
                listener.onRewardedVideoAdFailed("no fill");
                return;
            }
            top = new ATAdInfo(ecpm);
            listener.onRewardedVideoAdLoaded();
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(top != null, top);
    }

    /**
     * Calls play start, end, reward and close at once and empties the loaded ad, unlike Taku,
     * which plays the video first.
     */
    public void show(Activity activity) {
        if (top == null) return;
        ATAdInfo info = top;
        top = null;
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
