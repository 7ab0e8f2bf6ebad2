package com.elravo.sdk.business.ruleengine;

/** Result of one rule evaluation; the output's type depends on the model. */
public class RuleResult {
    private final boolean success;
    private final Object output;

    /**
     * output may be null when success is false.
     */
    public RuleResult(boolean success, Object output) {
        this.success = success;
        this.output = output;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getOutput() {
        return output;
    }
}
