package com.vivo.ad.model;

public class LandingInfo {
    private int autoJump;
    private int delaySeconds;
    private String url;

    public int getAutoJump() {
        return autoJump;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public String getUrl() {
        return url;
    }
}
