package com.elravo.sdk.business.fetchad;

/** A fetcher of ads for a slot. */
public interface AdFetcher {
}
