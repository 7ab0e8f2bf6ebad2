/*
 * Plain data holder for a live-stream ad: counts, the author's name, coupon texts and timing as
 * public fields, each with a getter that returns the field unchanged.
 */
package com.elravo.common;

/** Live-stream facts of a live ad (AdnProduct key 1057). */
public class LiveInfo {
    /**
     * Numeric fields default to 0 when unset.
     */
    public int amount;
    public String authorNickName;
    public String couponContent;
    public String couponContentForBanner;
    /** Delay in ms before the coupon shows. */
    public long couponStartShowTime;
    /**
     * Expiry and start times are kept as strings; nothing in this class parses or checks their
     * format.
     */
    public String expireTime;
    public int followerCount;
    public String startTime;
    public int watchCount;
    public boolean couponOpen;
    public boolean hasCoupon;

    public int getAmount() {
        return amount;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getCouponContentForBanner() {
        return couponContentForBanner;
    }

    public long getCouponStartShowTime() {
        return couponStartShowTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isCouponOpen() {
        return couponOpen;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }
}
