package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

/**
 * Send filter "mobile_downgrade_t": drops the ADNs on a downgraded (mobile) network, listed in its "block_adns" setting.
 */
public class MobileDowngradeFilter extends AdsendComponent {
    @Override
    public String getType() {
        return "mobile_downgrade_t";
    }

    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        // Uses code 900 like its siblings, so stat rows are told apart only by the name
        // "mobile_downgrade_t".
        removeListedAdns(slot, config, (AdSendContext) context, "block_adns", 900);
    }
}
