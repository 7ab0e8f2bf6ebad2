package com.vivo.mobilead.model;

public class AdConfig {
    private boolean closeButtonEnabled;

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }
}
