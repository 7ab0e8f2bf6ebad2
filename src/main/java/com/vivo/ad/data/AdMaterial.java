package com.vivo.ad.data;

public class AdMaterial {
    private CardDisplayConfig cardDisplayConfig;
    private int showCheckMode;

    public CardDisplayConfig getCardDisplayConfig() {
        return cardDisplayConfig;
    }

    public int getShowCheckMode() {
        return showCheckMode;
    }
}
