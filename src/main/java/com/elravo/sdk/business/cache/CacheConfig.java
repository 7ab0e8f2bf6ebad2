package com.elravo.sdk.business.cache;

/** Cache settings of an ad (AdnProduct key 1155). */
public class CacheConfig {
}
