package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What the media asks for: the ad slot, plus optional floor price, source tag and mini-program id.
 */
public class AdParams {
    private final String positionId;
    /**
     * Defaults: empty source tag and mini-program id, floor price 0 and one ad. A null audio focus
     * means it was never set.
     */
    private String sourceAppend = "";
    private int floorPrice;
    private int adCount = 1;
    private String wxAppId = "";
    private Boolean audioFocus;
    private int videoPolicy;
    private BackUrlInfo backUrlInfo;

    public AdParams(String positionId) {
        this.positionId = positionId;
    }

    /** A copy of these params for another slot. */
    public AdParams copyFor(String otherPositionId) {
        // Every field except the slot id is carried over. backUrlInfo is assigned, so both copies
        // share one object.
        AdParams copy = new AdParams(otherPositionId);
        copy.sourceAppend = sourceAppend;
        copy.floorPrice = floorPrice;
        copy.adCount = adCount;
        copy.wxAppId = wxAppId;
        copy.audioFocus = audioFocus;
        copy.videoPolicy = videoPolicy;
        copy.backUrlInfo = backUrlInfo;
        return copy;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    /** The lowest price (fen) the ad may bid. */
    public AdParams setFloorPrice(int floorPrice) {
        // Returns this so that calls can be chained.
        this.floorPrice = floorPrice;
        return this;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }
}
