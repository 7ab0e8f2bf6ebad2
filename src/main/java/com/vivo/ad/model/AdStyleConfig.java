package com.vivo.ad.model;

public class AdStyleConfig {
    private boolean containerClickable;
    private boolean enabled;

    public boolean isContainerClickable() {
        return containerClickable;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
