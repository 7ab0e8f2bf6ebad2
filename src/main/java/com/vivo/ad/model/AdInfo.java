package com.vivo.ad.model;

public class AdInfo {
    private int adType;
    private int landscapeDuration;
    private String placementId;
    private int portraitDuration;
    private int rewardDuration;
    private int skipTime;
    private int styleType;
    private int trackType;
    private boolean muteEnabled;

    public int getAdType() {
        return adType;
    }

    public int getLandscapeDuration() {
        return landscapeDuration;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPortraitDuration() {
        return portraitDuration;
    }

    public int getRewardDuration() {
        return rewardDuration;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getTrackType() {
        return trackType;
    }

    public boolean isMuteEnabled() {
        return muteEnabled;
    }
}
