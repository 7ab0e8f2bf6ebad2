/*
 * Bid-stage filter registered as negative_feedback_t that hands its work to the ad service
 * delegate's filterByNegativeFeedback. It passes on none of the slot, config or context, and it
 * uses the delegate, whereas the audit and template filters call the provider.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.service.ServiceRegistry;

import org.json.JSONObject;

public class NegativeFeedbackFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "negative_feedback_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterNegativeFeedback(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterNegativeFeedback(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        ServiceRegistry.getAdServiceDelegate().filterByNegativeFeedback();
    }
}
