/*
 * Parses the adInfo JSON object into per-ad settings such as durations, skip time and style, with
 * no setters after fromJson.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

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

    /**
     * Returns null for a null object; otherwise each missing number becomes 0, placementId an
     * empty string and muteEnabled false. adType and skipTime here are separate from the
     * same-named values in AdData and AdConfig, which are read from other JSON objects.
     */
    public static AdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.adType = json.optInt("adType");
        info.landscapeDuration = json.optInt("landscapeDuration");
        info.placementId = json.optString("placementId");
        info.portraitDuration = json.optInt("portraitDuration");
        // rewardDuration has no fallback to the other durations; a missing key means 0.
        info.rewardDuration = json.optInt("rewardDuration");
        info.skipTime = json.optInt("skipTime");
        info.styleType = json.optInt("styleType");
        info.trackType = json.optInt("trackType");
        info.muteEnabled = json.optBoolean("muteEnabled");
        return info;
    }
}
