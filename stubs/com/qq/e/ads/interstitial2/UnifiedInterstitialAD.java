// Stand-in for the Tencent GDT interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD):
// loadAD answers on the main looper, filled at standInPriceFen (0 or less: no fill); show plays
// exposure and close; bid notices are kept.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    public static volatile int standInPriceFen = 0;

    public interface Listener {
        void onNoAD(AdError error);

        void onADReceive();

        void onADExposure();

        void onADClosed();
    }

    private final String posId;
    private final Listener listener;
    private int ecpm = -1;
    private boolean shown;
    public int winPrice = -1;
    public int lossReason = -1;

    public UnifiedInterstitialAD(Activity activity, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        int price = standInPriceFen;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (price <= 0 || posId == null) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            ecpm = price;
            listener.onADReceive();
        });
    }

    public int getECPM() {
        return ecpm;
    }

    /**
     * Fires exposure then close at once with nothing on screen, unlike GDT, which shows the
     * interstitial and reports close when the user dismisses it.
     */
    public void show(Activity activity) {
        if (ecpm <= 0 || shown) return;
        shown = true;
        listener.onADExposure();
        listener.onADClosed();
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossReason = reason;
    }
}
