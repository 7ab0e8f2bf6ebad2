/*
 * Adds an init step, taking a debug flag, to the scheme rule engine.
 */
package com.elravo.sdk.business.ruleengine;

public interface RuleEngineService extends SchemeRuleEngine {
    void init(boolean debug);
}
