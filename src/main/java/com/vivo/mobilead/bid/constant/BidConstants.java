package com.vivo.mobilead.bid.constant;

public final class BidConstants {
    /** Source id of ads served by this SDK itself. */
    public static final Integer MEDIA_SOURCE = 1;

    private BidConstants() {
    }
}
