package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

/**
 * Send filter "app_select_adn_t": drops the ADNs that the host app deselected, listed in its "block_adns" setting.
 */
public class AppSelectAdnFilter extends AdsendComponent {
    @Override
    public String getType() {
        return "app_select_adn_t";
    }

    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        // Uses code 900 like the other block-list filters, so only the stat row's name shows which
        // filter removed an adn.
        removeListedAdns(slot, config, (AdSendContext) context, "block_adns", 900);
    }
}
