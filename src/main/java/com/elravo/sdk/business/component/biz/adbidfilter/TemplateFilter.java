/*
 * Bid-stage filter registered as template_filter_t whose work is done entirely by the ad service
 * provider's filterByTemplate. The slot, config and bid context it receives are not passed to that
 * call.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.service.ServiceRegistry;

import org.json.JSONObject;

public class TemplateFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "template_filter_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterTemplates(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterTemplates(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        ServiceRegistry.getAdServiceProvider().filterByTemplate();
    }
}
