package com.elravo.sdk.business.fetchad.ssp;

/** Price and rank of a bidding candidate. */
public interface PriceInfo {
    double getPrice();

    /**
     * A double here, unlike ServerAdnConfig's int priority.
     */
    double getPriority();
}
