package com.vivo.mobilead.mediation.source;

/**
 * The ad sources a native request can be served from.
 */
public final class MediaSource {
    /**
     * These are boxed Integers; compare them with equals, since == checks identity.
     */
    public static final Integer DEFAULT = 1;
    public static final Integer PARTNER_ONE = 2;
    public static final Integer PARTNER_TWO = 3;
    public static final Integer PARTNER_THREE = 4;

    private MediaSource() {
    }
}
