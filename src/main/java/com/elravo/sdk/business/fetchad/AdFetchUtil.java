package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdFetchUtil {
    private AdFetchUtil() {
    }

    /**
     * Removes from the list, and returns, the adapters bidding under the component's
     * "floor_price" (no floor when unset or 0).
     */
    public static List<AdnAdapter> filterByFloorPrice(SlotContext slot, List<AdnAdapter> adapters, JSONObject config) {
        List<AdnAdapter> below = new ArrayList<>();
        // A null config, or a floor_price that is absent, 0 or negative, disables the floor.
        double floor = config == null ? 0 : config.optDouble("floor_price", 0);
        if (floor > 0) {
            for (AdnAdapter adapter : adapters) {
                // A bid equal to the floor is kept: with floor 1.5, a bid of 1.5 stays and 1.49 is
                // removed.
                if (adapter.getBidPrice() < floor) {
                    below.add(adapter);
                }
            }
            adapters.removeAll(below);
        }
        return below;
    }
}
