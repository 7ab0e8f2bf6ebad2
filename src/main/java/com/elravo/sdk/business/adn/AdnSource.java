package com.elravo.sdk.business.adn;

/** An ADN source of a bidding round before it is loaded: its facts and its offered price. */
public class AdnSource {
    private final AdnInfo adnInfo;
    /**
     * The reference is final, but AdnInfo's public fields can still change.
     */
    private final double price;

    public AdnSource(AdnInfo adnInfo, double price) {
        this.adnInfo = adnInfo;
        this.price = price;
    }

    public AdnInfo getAdnInfo() {
        return adnInfo;
    }

    public double getPrice() {
        return price;
    }
}
