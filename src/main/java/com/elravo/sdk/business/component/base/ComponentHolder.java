package com.elravo.sdk.business.component.base;

import com.elravo.sdk.business.engine.SlotContext;

import org.json.JSONObject;

/** One component of a trigger: applies itself to the trigger's context. */
public interface ComponentHolder {
    /**
     * BaseTrigger passes its BaseContext here. compConfig is this component's own entry.
     */
    void apply(SlotContext slot, JSONObject compConfig, Object context);

    String getName();
}
