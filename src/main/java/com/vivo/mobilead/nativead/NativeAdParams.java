package com.vivo.mobilead.nativead;

/**
 * The native ad slot to request.
 */
public class NativeAdParams {
    private final String positionId;

    /**
     * The id is stored as given; null or empty is not rejected here.
     */
    public NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
