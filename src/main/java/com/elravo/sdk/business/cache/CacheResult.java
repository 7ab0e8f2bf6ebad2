package com.elravo.sdk.business.cache;

/** A value found in a local cache. */
public class CacheResult {
    /**
     * CacheManager only builds one for a non-null value.
     */
    public final String value;

    public CacheResult(String value) {
        this.value = value;
    }
}
