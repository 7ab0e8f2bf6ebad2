/*
 * Base class for the bid-stage filters. applyFilter records a filtered adapter as a stat entry on
 * the bid context, under the filter's own name and with a given block type; getLogTag gives every
 * subclass the same log tag.
 */
package com.elravo.sdk.business.component.biz.adbidfilter;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.component.base.BaseFilter;
import com.elravo.sdk.business.engine.SlotContext;

public abstract class BidFilterComponent extends BaseFilter {
    public void applyFilter(SlotContext slotContext, AdnAdapter adnAdapter, BidFilterContext bidFilterContext, int i) {
        // i is the block type, for example 100 for floor price, 300 for duplicates or 400 for the
        // block list.
        bidFilterContext.addStatInfo((Object) adnAdapter, getName(), i);
    }

    public String getLogTag() {
        return "Noah-BizComp_adBidFilter";
    }
}
