package com.elravo.sdk.service;

/**
 * Condition of a cached config lookup: the group key whose cached value is asked for.
 */
public class ConfigCondition {
    /**
     * Stored as given; null is not checked here.
     */
    public final String groupKey;

    public ConfigCondition(String groupKey) {
        this.groupKey = groupKey;
    }
}
