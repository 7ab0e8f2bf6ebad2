package com.vivo.mobilead.unified;

/**
 * Bidding of a loaded ad: the price it bids and the notices of a won or lost auction.
 */
public interface IBidding {
    void sendWinNotification(int price);

    /**
     * Sent instead of a win notice when the auction went to another bid.
     */
    void sendLossNotification(int price, int lossReason, int actualPrice, String priceLevel);

    String getPriceLevel();

    int getPrice();
}
