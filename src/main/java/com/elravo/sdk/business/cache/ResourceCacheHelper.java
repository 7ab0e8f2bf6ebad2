package com.elravo.sdk.business.cache;

/**
 * Extended-resource list fetched apart from the server config; it wins over the config's own.
 */
public final class ResourceCacheHelper {
    private static final ResourceCacheHelper INSTANCE = new ResourceCacheHelper();
    /**
     * Volatile so reads see the latest write without a lock. It is null while never set.
     */
    private volatile String extendedResources;

    public static ResourceCacheHelper getInstance() {
        return INSTANCE;
    }

    public String getExtendedResources() {
        return extendedResources;
    }
}
