package com.vivo.mobilead.unified.nativead;

public class VideoPolicyManager {
    private static final VideoPolicyManager INSTANCE = new VideoPolicyManager();
    private int videoPolicy;

    public boolean canAutoPlay() {
        return false;
    }

    public static VideoPolicyManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPolicy(int value) {
        this.videoPolicy = value;
    }
}
