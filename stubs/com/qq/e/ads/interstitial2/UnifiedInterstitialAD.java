// Stand-in for the Tencent GDT interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD):
// only bidding notices are called on it here.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
    public int winPrice = -1;
    public int lossReason = -1;

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossReason = reason;
    }
}
