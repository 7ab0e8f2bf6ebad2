package com.meltezo.adv2.model.cache;

/**
 * What starts a cache load; the value is compared with the config's loadTypeList and
 * bidLoadTypeList.
 */
public enum CacheEventType {
    /**
     * The numbers are matched against the config lists, so keep each value stable when constants
     * are added or reordered.
     */
    init(1), exposure(2), resume(3), nocacheReload(4), requestBid(5);

    private final int value;

    CacheEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
