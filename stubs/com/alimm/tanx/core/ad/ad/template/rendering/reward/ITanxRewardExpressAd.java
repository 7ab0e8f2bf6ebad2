// Stand-in for the Tanx ad SDK reward express ad (com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd).
// load answers on the main looper priced at standInPriceFen (0 or less: no fill); show plays
// show, complete, reward and close.
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

public class ITanxRewardExpressAd {

    public static volatile long standInPriceFen = 0;

    public interface OnRewardAdListener {
        void onAdShow();

        void onAdClicked();

        void onVideoComplete();

        void onRewardArrived(boolean isRewardValid);

        void onAdClose();
    }

    public interface OnLoadListener {
        void onLoaded(ITanxRewardExpressAd ad);

        void onError(String error);
    }

    private final TanxBiddingInfo biddingInfo;
    private OnRewardAdListener listener;
    private boolean shown;

    private ITanxRewardExpressAd(long price) {
        biddingInfo = new TanxBiddingInfo(price);
    }

    public static void load(String pid, OnLoadListener listener) {
        long price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || pid == null) listener.onError("no fill");
            else listener.onLoaded(new ITanxRewardExpressAd(price));
        });
    }

    public TanxBiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public void setOnRewardAdListener(OnRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Calls show, video complete, a valid reward and close all at once with no ad played, unlike
     * the Tanx SDK, which waits for playback and the user.
     */
    public void showAd(Activity activity) {
        if (shown || listener == null) return;
        shown = true;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardArrived(true);
        listener.onAdClose();
    }
}
