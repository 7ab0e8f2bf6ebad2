package com.vivo.ad.model;

public class AdExtra {
    private boolean cardClickable;
    private Boolean closeVisible;
    private boolean enabled;

    /** Whether the ad says if its close button shows at all. */
    public boolean hasCloseSetting() {
        return closeVisible != null;
    }

    public boolean isCardClickable() {
        return cardClickable;
    }

    public boolean isCloseVisible() {
        return Boolean.TRUE.equals(closeVisible);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
