/*
 * Holds an ad and a condition string, each stored by its own setter in a private field.
 */
package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.model.AdData;

public class DynamicCondition {
    private AdData adData;
    private String conditionData;

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setConditionData(String text) {
        this.conditionData = text;
    }
}
