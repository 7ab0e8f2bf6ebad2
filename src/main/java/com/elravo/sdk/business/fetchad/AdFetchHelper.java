/*
 * Static helpers for the fetch step. One finds adapters whose ad was already loaded earlier in the
 * list; the others judge ADN configs and drop the ones that fail ServerAdnConfig.isValid.
 */
package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.ServerAdnConfig;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdFetchHelper {
    private AdFetchHelper() {
    }

    /** Adapters whose ad (adn id and asset id) was already loaded by an earlier one in the list. */
    public static List<AdnAdapter> findDuplicateLoaded(List<AdnAdapter> adapters) {
        List<AdnAdapter> duplicates = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (AdnAdapter adapter : adapters) {
            String assetId = adapter.getAdData().getAssetId();
            // For example, two adapters of ADN 5 with asset "a1" both give the key "5#a1", so only
            // the second is returned; an empty asset id is never counted.
            if (!assetId.isEmpty() && !seen.add(adapter.getAdnConfig().getAdnId() + "#" + assetId)) {
                duplicates.add(adapter);
            }
        }
        return duplicates;
    }

    public static boolean isAdnValid(SlotContext slot, ServerAdnConfig config) {
        // A null config counts as invalid and is removed by removeInvalidAdns.
        return config != null && config.isValid();
    }

    public static void removeInvalidAdns(SlotContext slot, List<ServerAdnConfig> configs) {
        // Removes through the iterator, changing the caller's list in place, so that list must
        // support removal.
        for (Iterator<ServerAdnConfig> it = configs.iterator(); it.hasNext(); ) {
            if (!isAdnValid(slot, it.next())) {
                it.remove();
            }
        }
    }
}
