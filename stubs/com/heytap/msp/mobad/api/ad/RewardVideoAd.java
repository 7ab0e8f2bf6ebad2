// Stand-in for the OPPO (heytap) ad SDK reward video ad (com.heytap.msp.mobad.api.ad.RewardVideoAd):
// loadAd answers on the main looper at standInPriceFen (0 or less: no fill); showAd plays start,
// complete, reward and close; bid notices are kept.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd {

    public static volatile int standInPriceFen = 0;

    private final String posId;
    private final IRewardVideoAdListener listener;
    private int ecpm = -1;
    private boolean ready;
    public int bidEcpm = -1;
    public int rankWin = -1;
    public int lossReason = -1;
    public String lossDesc;
    public int lossPrice = -1;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onAdFailed(-1, "no fill");
                return;
            }
            ecpm = price;
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fires start, complete, reward and close at once and opens no page, unlike the OPPO SDK,
     * which plays the video in its own activity.
     */
    public void showAd() {
        if (!ready) return;
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int ecpm) {
        bidEcpm = ecpm;
    }

    public void notifyRankWin(int price) {
        rankWin = price;
    }

    public void notifyRankLoss(int reason, String desc, int price) {
        lossReason = reason;
        lossDesc = desc;
        lossPrice = price;
    }
}
