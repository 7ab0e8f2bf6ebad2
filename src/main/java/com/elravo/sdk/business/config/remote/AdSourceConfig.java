package com.elravo.sdk.business.config.remote;

/** Remote settings of an ad source; a priority of 0 or less means unset. */
public class AdSourceConfig {
    private final double sourcePriority;

    public AdSourceConfig(double sourcePriority) {
        this.sourcePriority = sourcePriority;
    }

    /**
     * Returns the raw value; a value of 0 or less is not replaced by any default here.
     */
    public double getSourcePriority() {
        return sourcePriority;
    }
}
