/*
 * Builds the common rule input from a SlotContext: the slot key, the value level and, when
 * present, the estimated price.
 */
package com.elravo.sdk.business.ruleengine;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONException;
import org.json.JSONObject;

/** Rule inputs that describe the slot request. */
public final class RuleParamsBuilder {
    private RuleParamsBuilder() {
    }

    public static JSONObject build(SlotContext slot) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("slot_key", slot.getSlotKey());
        params.put("ad_value_level", slot.getAdValueLevel());
        // With no price the est_price key is left out rather than set, so rules see it as missing;
        // a price is sent as a double.
        if (slot.getEstPrice() != null) {
            params.put("est_price", slot.getEstPrice().doubleValue());
        }
        return params;
    }
}
