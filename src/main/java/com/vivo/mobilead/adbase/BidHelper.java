package com.vivo.mobilead.adbase;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdClickReporter;

/**
 * The bid state of the ad a loader holds: its price and the one win or loss notice it may send.
 * Bid mode 0 has no bidding, 1 bills the ad's own price, 2 takes the second price given on a win.
 */
public class BidHelper {
    static final int IGNORED = 1;
    static final int ACCEPTED = 2;
    static final int INVALID = 3;

    private AdData adData;
    private String sourceAppend;
    /**
     * volatile so a notice sent on one thread is seen on the others.
     */
    private volatile boolean notified;

    public void setAdData(AdData adData, String sourceAppend) {
        this.adData = adData;
        this.sourceAppend = sourceAppend;
        // A new ad may be notified again.
        this.notified = false;
    }

    public boolean checkAdValid(AdData adData, int adType) {
        return adData != null && adData.getAdType() == adType;
    }

    /**
     * Takes a win notice: 2 when the price is accepted (and the win reported), 3 when a second
     * price is missing or above the ad's price, 1 when there is nothing to bill.
     */
    public int checkWinPrice(int price) {
        // Once any notice, win or loss, has gone out, later wins are IGNORED.
        if (adData == null || adData.getBidMode() == 0 || notified) {
            return IGNORED;
        }
        int winPrice = price;
        if (adData.getBidMode() == 2) {
            // With ad price 100, a second price of 80 is billed, while 0 or 120 is INVALID and
            // nothing is reported.
            if (price <= 0 || price > adData.getPrice()) {
                return INVALID;
            }
        } else if (adData.getBidMode() == 1) {
            // Mode 1 bills the ad's own price whatever was passed in; other modes keep the price
            // passed.
            winPrice = adData.getPrice();
        }
        adData.setWinPrice(winPrice);
        reportBidResult(adData, true, winPrice, 0, 0, null);
        return ACCEPTED;
    }

    public void sendLossNotification(int price, int lossReason, int actualPrice, String priceLevel) {
        if (adData == null || adData.getBidMode() == 0 || notified) {
            return;
        }
        reportBidResult(adData, false, price, lossReason, actualPrice, priceLevel);
    }

    /** Only the first notice of an ad is reported. */
    public void reportBidResult(AdData adData, boolean isWin, int price, int lossReason, int subLossReason, String priceLevel) {
        if (notified || adData == null) {
            return;
        }
        // Set before reporting, so a report that throws still counts as sent.
        notified = true;
        AdClickReporter.notifyBidResult(adData, isWin, price, lossReason, sourceAppend);
        AdClickReporter.reportBidResult(adData, isWin, price, lossReason, subLossReason, priceLevel, sourceAppend);
    }

    public int getPrice() {
        if (adData == null) {
            // The negative codes tell apart no ad (-2001), no bidding (-2002) and a negative price
            // (-2003).
            return -2001;
        }
        if (adData.getBidMode() == 0) {
            return -2002;
        }
        return adData.getPrice() < 0 ? -2003 : adData.getPrice();
    }

    public String getPriceLevel() {
        // Never null; an absent level gives "".
        return adData == null || adData.getPriceLevel() == null ? "" : adData.getPriceLevel();
    }
}
