package com.meltezo.adv2.model.cache.bidding.tt;

/**
 * Why a bid ad lost, with the reason code sent to the network.
 */
public enum TTLoseType {
    /**
     * Sent as string reasons; VVRspService parses them with Integer.parseInt, so they must stay
     * numeric.
     */
    NOTWIN("102"), TimeOut("2");

    public final String code;

    TTLoseType(String code) {
        this.code = code;
    }
}
