package com.vivo.mobilead.unified.nativead;

/**
 * The media's video policy: 0 plays videos by itself; any other policy (Wi-Fi only, never) waits
 * for a tap, as this SDK does not watch the network.
 */
public class VideoPolicyManager {
    private static final VideoPolicyManager INSTANCE = new VideoPolicyManager();
    /**
     * Starts at 0, so videos play by themselves until setVideoPolicy is called.
     */
    private volatile int videoPolicy;

    public static VideoPolicyManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public boolean canAutoPlay() {
        return videoPolicy == 0;
    }
}
