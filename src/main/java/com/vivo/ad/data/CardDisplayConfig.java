package com.vivo.ad.data;

public class CardDisplayConfig {
    private String displayDuration;
    private String showUpTime;

    public String getDisplayDuration() {
        return displayDuration;
    }

    public String getShowUpTime() {
        return showUpTime;
    }
}
