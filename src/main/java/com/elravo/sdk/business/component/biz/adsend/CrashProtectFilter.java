package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

/**
 * Send filter "crash_protect_t": drops the ADNs whose SDK is crash-protected, listed in its "block_adns" setting.
 */
public class CrashProtectFilter extends AdsendComponent {
    @Override
    public String getType() {
        return "crash_protect_t";
    }

    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        // Same key and code as the other list filters; the filter name in the stat row tells them
        // apart.
        removeListedAdns(slot, config, (AdSendContext) context, "block_adns", 900);
    }
}
