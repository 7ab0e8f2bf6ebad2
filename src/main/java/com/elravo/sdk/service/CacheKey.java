package com.elravo.sdk.service;

/**
 * Cache key of an ad record (AdnProduct key 1150).
 */
public class CacheKey {
    /**
     * Stored as given; null is not rejected.
     */
    public final String key;

    public CacheKey(String key) {
        this.key = key;
    }
}
