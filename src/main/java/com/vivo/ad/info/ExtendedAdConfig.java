package com.vivo.ad.info;

public class ExtendedAdConfig extends AdConfig2 {
    private LayoutRect touchLayout;

    public LayoutRect getTouchLayout() {
        return touchLayout;
    }
}
