package com.vivo.mobilead.model;

/**
 * What the media gives the SDK at start-up: its media id.
 */
public class VAdConfig {
    private final String mediaId;

    /**
     * A null or empty media id makes applicationInit fail with 402114.
     */
    public VAdConfig(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
