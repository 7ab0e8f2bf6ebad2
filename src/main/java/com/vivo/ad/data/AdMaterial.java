/*
 * Ad material parsed from JSON by fromJson: a show-check mode plus an optional card display
 * config, built by CardDisplayConfig.fromJson.
 */
package com.vivo.ad.data;

import org.json.JSONObject;

public class AdMaterial {
    private CardDisplayConfig cardDisplayConfig;
    private int showCheckMode;

    public CardDisplayConfig getCardDisplayConfig() {
        return cardDisplayConfig;
    }

    public int getShowCheckMode() {
        return showCheckMode;
    }

    /**
     * The card material of a small-card ad; null when the ad has none.
     */
    public static AdMaterial fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdMaterial material = new AdMaterial();
        // A missing showCheckMode reads as 0.
        material.showCheckMode = json.optInt("showCheckMode");
        // A missing cardDisplayConfig object leaves the config null.
        material.cardDisplayConfig = CardDisplayConfig.fromJson(json.optJSONObject("cardDisplayConfig"));
        return material;
    }
}
