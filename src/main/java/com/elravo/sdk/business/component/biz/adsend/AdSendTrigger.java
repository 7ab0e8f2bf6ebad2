/*
 * Trigger for the ad send stage. It creates send filter components by name and merges the stat
 * records gathered in an AdSendContext into the slot's stat map. The merge either hands the
 * context's map to the slot when the slot has none, or appends the context's arrays onto the
 * slot's existing arrays key by key.
 */
package com.elravo.sdk.business.component.biz.adsend;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.component.base.BaseContext;
import com.elravo.sdk.business.component.base.BaseFilter;
import com.elravo.sdk.business.component.base.BaseTrigger;
import com.elravo.sdk.business.component.base.ComponentHolder;
import com.elravo.sdk.business.engine.SlotContext;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AdSendTrigger extends BaseTrigger {
    @Override
    public void apply(SlotContext slotContext, BaseContext baseContext) {
        apply(slotContext, (AdSendContext) baseContext);
    }

    /**
     * Unlike BidFilterTrigger, this overload does not call super.apply; it only merges statistics
     * into the slot.
     */
    public void apply(SlotContext slotContext, AdSendContext adSendContext) {
        Map statInfoMap = slotContext.getStatInfoMap();
        Map<String, JSONArray> map = adSendContext.statMap;
        // When the slot has no stats yet, the context's map object itself becomes the slot's map,
        // so later appends work on that same object.
        if (statInfoMap == null || statInfoMap.isEmpty()) {
            slotContext.setStatInfoMap(map);
            return;
        }
        // Append this trigger's stat entries to the arrays already held by the slot
        for (Map.Entry entry : (Set<Map.Entry>) statInfoMap.entrySet()) {
            // Only keys already present in the slot map are merged, and a key found only in the
            // context map is not copied on this path. For example, if the slot has {a} and the
            // context has {a, b}, a's entries are appended and b is left out.
            if (!map.containsKey(entry.getKey())) {
                continue;
            } else {
                JSONArray jSONArray = (JSONArray) map.get(entry.getKey());
                if (jSONArray != null && jSONArray.length() > 0) {
                    // Appends in place to the slot's own array, so the slot map keeps its existing
                    // JSONArray objects.
                    JSONArray jSONArray2 = (JSONArray) entry.getValue();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // A failure on one element is logged, and the loop goes on with the next
                        // element.
                        try {
                            jSONArray2.put(jSONArray.get(i));
                        } catch (JSONException e) {
                            RunLog.e("Noah-BizComp", "build stat info error", e, new Object[0]);
                        }
                    }
                }
            }
        }
        // The map is set back after being changed in place, so the slot holds the merged map.
        slotContext.setStatInfoMap(statInfoMap);
    }

    @Override
    public String getName() {
        return "ad_send_trigger";
    }

    @Override
    public ComponentHolder createComponent(String str) {
        BaseFilter adnThrottling;
        switch (str) {
            case "mobile_downgrade_t":
                adnThrottling = new MobileDowngradeFilter();
                break;
            case "app_select_adn_t":
                adnThrottling = new AppSelectAdnFilter();
                break;
            case "rule_dynamic_t":
                adnThrottling = new DynamicRuleFilter();
                break;
            case "crash_protect_t":
                adnThrottling = new CrashProtectFilter();
                break;
            case "freq_control_t":
                adnThrottling = new FrequencyControl();
                break;
            case "adn_black_list_t":
                adnThrottling = new AdnBlackListSendFilter();
                break;
            case "demand_spec_t":
                adnThrottling = new DemandSpecFilter();
                break;
            case "adn_throtting_t":
                adnThrottling = new AdnThrottling();
                break;
            case "mediation_level_t":
                adnThrottling = new MediationLevelFilter();
                break;
            case "negative_feedback_t":
                adnThrottling = new NegativeFeedback();
                break;
            default:
                adnThrottling = null;
                break;
        }
        return adnThrottling;
    }
}
