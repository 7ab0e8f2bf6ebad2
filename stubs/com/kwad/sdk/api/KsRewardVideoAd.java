// Stand-in for the Kuaishou ad SDK reward / full-screen video ad (com.kwad.sdk.api.KsRewardVideoAd):
// load answers on the main looper priced at standInPriceFen (0 or less: no fill); show plays
// start, end, reward and close; bid notices are kept.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {

    public static volatile int standInPriceFen = 0;

    public interface LoadListener {
        void onError(int code, String msg);

        void onLoaded(KsRewardVideoAd ad);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }

    private final int ecpm;
    private RewardAdInteractionListener listener;
    private boolean shown;
    public int bidEcpm = -1;
    public int lossReason = -1;

    private KsRewardVideoAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public static void load(String posId, boolean fullScreen, LoadListener listener) {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) listener.onError(40003, "no fill");
            else listener.onLoaded(new KsRewardVideoAd(price));
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fires start, end, reward and close at once with no page, and only once per ad, unlike
     * Kuaishou's SDK, which plays the video in its own activity.
     */
    public void showRewardVideoAd(Activity activity) {
        if (shown || listener == null) return;
        shown = true;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onPageDismiss();
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void reportAdExposureFailed(int reason) {
        lossReason = reason;
    }
}
