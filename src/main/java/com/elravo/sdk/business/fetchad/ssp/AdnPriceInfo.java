/*
 * Wraps either an adapter or an ad source as a PriceInfo, taking price and priority from whichever
 * one is set; with neither set, both methods return -1.
 */
package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

public class AdnPriceInfo implements PriceInfo {

    public AdnAdapter adapter;
    public com.elravo.sdk.business.adn.AdnSource adn;

    public AdnPriceInfo(AdnAdapter adapter) {
        this.adapter = adapter;
    }

    public AdnPriceInfo(com.elravo.sdk.business.adn.AdnSource adn) {
        this.adn = adn;
    }

    public AdnAdapter getAdapter() {
        return adapter;
    }

    @Override
    public double getPrice() {
        // The adapter is checked first, so if both public fields are set, its values win.
        if (adapter != null) {
            return adapter.getBidPrice();
        }

        if (adn != null) {
            // An unlimited-price source always wins the price comparison
            return adn.getAdnInfo().isPriceUnlimited() ? 2.147483647E9 : adn.getPrice();
        }

        return -1;
    }

    @Override
    public double getPriority() {
        if (adapter != null) {
            com.elravo.sdk.business.config.remote.AdSourceConfig adSourceConfig = adapter.getAdSourceConfig();
            double sourcePriority = adSourceConfig.getSourcePriority();
            // A configured priority that is zero, negative or NaN fails this test, so the priority
            // from the adapter's source info is used instead.
            if (!(sourcePriority > 0)) {
                final double priorityIndexOfSource = adapter.getSourceInfo().getPriority();

                sourcePriority = priorityIndexOfSource;
            }
            return sourcePriority;
        }

        if (adn != null) {
            // Backup and fallback sources both report 0.001 and ignore their configured priority.
            if (adn.getAdnInfo().isBackupSource()) {
                return 0.001;
            }

            if (adn.getAdnInfo().isFallbackSource()) {
                return 0.001;
            }

            return adn.getAdnInfo().getPriority();
        }

        return -1;
    }
}
