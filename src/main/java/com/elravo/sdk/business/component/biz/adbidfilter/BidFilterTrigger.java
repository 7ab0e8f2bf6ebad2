/*
 * Trigger for the bid filter stage. It builds filter components by name, and after the base
 * trigger's apply has run on a BidFilterContext, it reports the collected stat map under
 * ad_bid_filter_trigger. The generic apply only casts and forwards, so it must be given a
 * BidFilterContext or the cast throws.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.sdk.business.component.base.BaseContext;
import com.elravo.sdk.business.component.base.BaseTrigger;
import com.elravo.sdk.business.component.base.ComponentHolder;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.stats.wa.StatsReporter;

public class BidFilterTrigger extends BaseTrigger {
    @Override
    public void apply(SlotContext slotContext, BaseContext baseContext) {
        apply(slotContext, (BidFilterContext) baseContext);
    }

    @Override
    public String getName() {
        return "ad_bid_filter_trigger";
    }

    @Override
    public ComponentHolder createComponent(String str) {
        BidFilterComponent adnBlackListFilter;
        switch (str) {
            case "adn_black_list_t":
                adnBlackListFilter = new AdnBlackListFilter();
                break;
            case "template_filter_t":
                adnBlackListFilter = new TemplateFilter();
                break;
            case "audit_filter_t":
                adnBlackListFilter = new AuditFilter();
                break;
            case "duplicate_loaded_t":
                adnBlackListFilter = new DuplicateLoadedFilter();
                break;
            case "floor_price_t":
                adnBlackListFilter = new FloorPriceFilter();
                break;
            case "negative_feedback_t":
                adnBlackListFilter = new NegativeFeedbackFilter();
                break;
            // An unknown name yields null rather than an exception, so a name missing from this
            // switch produces no component.
            default:
                adnBlackListFilter = null;
                break;
        }
        return adnBlackListFilter;
    }

    public void apply(SlotContext slotContext, BidFilterContext bidFilterContext) {
        // The base apply runs first, so the stat map already holds every entry the components
        // recorded by the time it is reported.
        super.apply(slotContext, bidFilterContext);
        StatsReporter.report(slotContext, getName(), bidFilterContext.statMap, null);
    }
}
