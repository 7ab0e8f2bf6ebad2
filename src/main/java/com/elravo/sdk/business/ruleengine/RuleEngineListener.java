package com.elravo.sdk.business.ruleengine;

/**
 * Lets a slot's rule config be loaded on demand.
 */
public interface RuleEngineListener {
    /** Loads the slot's rule config now, without waiting for a push. */
    void prepareConfig(String slotId);
}
