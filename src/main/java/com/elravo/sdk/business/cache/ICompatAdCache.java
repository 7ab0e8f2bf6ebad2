/*
 * Describes the cache entry an ad came from. It holds its kind (one of four cache types), its URL,
 * expiry, bid type, display type and whether it has loaded.
 */
package com.elravo.sdk.business.cache;

/**
 * The cache entry an ad was served from (AdnProduct key 1053).
 */
public class ICompatAdCache {
    public static final int CACHE_TEMPLATE = 1;
    public static final int CACHE_DYNAMIC = 2;
    public static final int CACHE_PRELOAD = 3;
    public static final int CACHE_STREAM = 4;

    public int sourceType;
    public int cacheType;
    public String cacheUrl;
    public long expireTime;
    /**
     * The bid type starts at 1 unless the field is set.
     */
    public int bidType = 1;
    /**
     * -1 marks the display type as unset. hasDisplayType accepts any value of 0 or more, so 0
     * counts as set.
     */
    public int displayType = -1;
    public boolean loaded;

    public int getBidType() {
        return bidType;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A cacheType left at 0 matches none of the four checks.
     */
    public boolean isTemplateCache() {
        return cacheType == CACHE_TEMPLATE;
    }

    public boolean isDynamicCache() {
        return cacheType == CACHE_DYNAMIC;
    }

    public boolean isPreloadCache() {
        return cacheType == CACHE_PRELOAD;
    }

    public boolean isStreamCache() {
        return cacheType == CACHE_STREAM;
    }

    public boolean hasDisplayType() {
        return displayType >= 0;
    }

    public int getDisplayType() {
        return displayType;
    }
}
