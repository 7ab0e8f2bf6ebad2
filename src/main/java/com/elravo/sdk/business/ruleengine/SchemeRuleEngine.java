package com.elravo.sdk.business.ruleengine;

/** Rule feedback on scheme launches. */
public interface SchemeRuleEngine {
    boolean isEnable();

    /**
     * success tells whether the scheme could be opened.
     */
    void onOpenScheme(String slotKey, int adnId, String placementId, boolean success);
}
