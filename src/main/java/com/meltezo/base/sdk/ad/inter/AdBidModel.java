/*
 * Source-retained annotation whose int constants name ad bidding modes: unknown, bidding and
 * waterfall.
 */
package com.meltezo.base.sdk.ad.inter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdBidModel {
    int UNKNOWN = 0;
    int BIDDING = 1;
    int WATERFALL = 10;
}
