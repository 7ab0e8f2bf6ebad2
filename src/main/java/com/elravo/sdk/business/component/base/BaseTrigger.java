package com.elravo.sdk.business.component.base;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stage of the ad flow: runs its components in the configured order on one context, then calls
 * apply as the stage's post hook. Each component config is {"name": key, ...settings}.
 */
public abstract class BaseTrigger {
    public abstract ComponentHolder createComponent(String name);

    public abstract String getName();

    /** Post hook, run after every component; empty here. */
    public void apply(SlotContext slot, BaseContext context) {
    }

    /** Runs the slot's component list, the slot config field named getName(). */
    public void run(SlotContext slot, BaseContext context) {
        String configs = slot.getEngine().getConfigs().getSlotStringConfig(slot.getSlotKey(), getName(), "");
        JSONArray components = null;
        try {
            // A missing or empty config runs no components, but apply still runs.
            components = configs == null || configs.isEmpty() ? new JSONArray() : new JSONArray(configs);
        } catch (Exception e) {
            RunLog.e("Noah-BizComp", "bad component list of " + getName(), e);
        }
        run(slot, components, context);
    }

    public void run(SlotContext slot, JSONArray components, BaseContext context) {
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject config = components.optJSONObject(i);
            // An entry that is not an object or has an unknown name is logged and skipped. The
            // rest still run in order.
            ComponentHolder component = config == null ? null : createComponent(config.optString("name"));
            if (component == null) {
                RunLog.w("Noah-BizComp", "%s: unknown component %s", getName(), config);
                continue;
            }
            component.apply(slot, config, context);
        }
        // The post hook runs once, even when no component ran.
        apply(slot, context);
    }
}
