package com.vivo.ad.nativead;

import java.util.Map;

/**
 * One loaded native ad as the media sees it: its extra info, price and bid notices.
 */
public interface NativeResponse {
    Map<String, Object> getAdExtraInfo();

    int getPrice();

    String getPriceLevel();

    /**
     * Bid outcome notices: a loss with its reason codes, or a win at a price.
     */
    void sendLossNotification(int price, int lossReason, int subLossReason, String winUrl);

    void sendWinNotification(int price);
}
