package com.elravo.sdk.business.modelconfig;

/**
 * A model that takes its sub-config, the slot config field named getEngineName(), on each change.
 */
public interface ModelConfigListener {
    String getEngineName();

    /**
     * The sub-config arrives as a string; the model does its own parsing.
     */
    void onModelConfigChanged(String slotKey, String subConfig, int changeFrom);
}
