package com.vivo.mobilead.base;

/**
 * The media's bid for a request: the floor price the ad must beat.
 */
public class BidInfo {
    private final int floorPrice;

    /**
     * Kept as given with no range check, so zero or negative prices pass through.
     */
    public BidInfo(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    public int getFloorPrice() {
        return floorPrice;
    }
}
