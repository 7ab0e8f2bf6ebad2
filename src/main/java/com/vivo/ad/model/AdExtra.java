package com.vivo.ad.model;

public class AdExtra {
    private boolean cardClickable;
    private boolean closeVisible;
    private boolean enabled;

    public boolean hasCloseSetting() {
        return false;
    }

    public boolean isCardClickable() {
        return cardClickable;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
