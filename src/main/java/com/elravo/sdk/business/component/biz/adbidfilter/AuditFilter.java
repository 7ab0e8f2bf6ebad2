/*
 * Bid-stage filter registered as audit_filter_t that hands its work to the ad service provider's
 * filterByAudit. It passes none of the slot, config or bid context along, so any effect on the
 * candidates happens inside that service.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.service.ServiceRegistry;

import org.json.JSONObject;

public class AuditFilter extends BidFilterComponent {
    @Override
    public String getName() {
        return "audit_filter_t";
    }

    @Override
    public void apply(SlotContext slotContext, JSONObject jsonObject, Object obj) {
        filterByAudit(slotContext, jsonObject, (BidFilterContext) obj);
    }

    public void filterByAudit(SlotContext slotContext, JSONObject jsonObject, BidFilterContext bidFilterContext) {
        ServiceRegistry.getAdServiceProvider().filterByAudit();
    }
}
