package com.meltezo.adv2.model.cache.bidding.gdt;

/**
 * Why a GDT bid ad lost, with the GDT loss reason code.
 */
public enum GdtLoseType {
    /**
     * Reason codes passed to sendLossNotification: 1 for a lost bid, 10001 for a timeout.
     */
    NOTWIN(1), TIMEOUT(10001);

    public final int code;

    GdtLoseType(int code) {
        this.code = code;
    }
}
