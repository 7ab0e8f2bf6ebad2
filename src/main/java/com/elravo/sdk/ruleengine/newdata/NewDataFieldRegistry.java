package com.elravo.sdk.ruleengine.newdata;

import java.util.Arrays;
import java.util.List;

/**
 * Data fields the rule engine can collect, each with its own bit.
 */
public final class NewDataFieldRegistry {
    private static final List<String> FIELDS = Arrays.asList("show", "click", "request", "fill", "reward", "close");

    private NewDataFieldRegistry() {
    }

    /** The field's bit, or 0 for an unknown field. */
    public static int getFieldFlag(String fieldName) {
        int i = FIELDS.indexOf(fieldName);
        // The bit is the list position: "fill" is index 3, so 1 << 3 = 8. Reordering the list
        // changes every flag.
        return i < 0 ? 0 : 1 << i;
    }
}
