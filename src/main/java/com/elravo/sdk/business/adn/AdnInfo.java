package com.elravo.sdk.business.adn;

/** How an ADN source ranks in a slot: its priority index and its kind. */
public class AdnInfo {
    /**
     * AdnAdapter copies the config's priority here. The flags default to false.
     */
    public double priority;
    public boolean priceUnlimited;
    public boolean backupSource;
    public boolean fallbackSource;

    public double getPriority() {
        return priority;
    }

    public boolean isPriceUnlimited() {
        return priceUnlimited;
    }

    public boolean isBackupSource() {
        return backupSource;
    }

    public boolean isFallbackSource() {
        return fallbackSource;
    }
}
