package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

/**
 * Send filter "demand_spec_t": drops the ADNs outside the demand spec, listed in its "block_adns" setting.
 */
public class DemandSpecFilter extends AdsendComponent {
    @Override
    public String getType() {
        return "demand_spec_t";
    }

    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        // Reads the same "block_adns" key as its siblings, but under this filter's own component
        // config.
        removeListedAdns(slot, config, (AdSendContext) context, "block_adns", 900);
    }
}
