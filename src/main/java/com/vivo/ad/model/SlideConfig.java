package com.vivo.ad.model;

/**
 * Slide settings of an ad action: the distance a wipe must travel to count.
 */
public class SlideConfig {
    private final float distanceThreshold;

    /**
     * No range check; ActionInfo passes 10 when distanceThreshold is missing.
     */
    public SlideConfig(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
