/*
 * Negative-feedback step registered under the type "negative_feedback_t": apply reads the slot's
 * "noah_dislike_policy" string and stops when it is empty.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.component.base.ConfigUtil;
import com.elravo.sdk.business.engine.SlotContext;
import com.elravo.sdk.service.ServiceRegistry;

import org.json.JSONObject;

/**
 * 负反馈
 */
public class NegativeFeedback extends AdsendComponent {
    @Override
    public void apply(SlotContext slot, JSONObject config, Object context) {
        apply(slot, config, (AdSendContext) context);
    }

    @Override
    public String getType() {
        return "negative_feedback_t";
    }

    public void apply(SlotContext slot, JSONObject config, AdSendContext context) {
        //负反馈策略配置
        String dislikePolicy = ConfigUtil.getString(config, slot.getSlotKey(), "noah_dislike_policy", "");
        // A missing policy falls back to the default "", which ends the step here.
        if (StringUtil.isEmpty(dislikePolicy)) {
            return;
        }

        ServiceRegistry.getAdServiceDelegate().getDislikeManager();
    }
}
