// Stand-in for the Baidu ad SDK interstitial ad (com.baidu.mobads.sdk.api.ExpressInterstitialAd):
// load answers on the main looper, filled at standInPriceFen (0 or less: no fill); show plays
// exposure and close; bid notices are kept.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {

    public static volatile int standInPriceFen = 0;

    public interface Listener {
        void onNoAd(int code, String msg);

        void onADLoaded();

        void onADExposed();

        void onAdClose();
    }

    private final String posId;
    private final Listener listener;
    private int ecpm = -1;
    private boolean shown;
    public int winPrice = -1;
    public int lossPrice = -1;

    public ExpressInterstitialAd(Context context, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onNoAd(3040, "no fill");
                return;
            }
            ecpm = price;
            listener.onADLoaded();
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void show() {
        if (ecpm <= 0 || shown) return;
        shown = true;
        listener.onADExposed();
        listener.onAdClose();
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price) {
        lossPrice = price;
    }
}
