/*
 * Reads an ad's display settings from the adConfig JSON object into a holder whose fields only
 * fromJson writes; callers then read them through getters. Numeric settings come back as 0 and
 * cornerStyle as an empty string when their keys are missing, and the nested small card settings
 * are parsed by SmallCardConfig.fromJson.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdConfig {
    private int closeLocation;
    private String cornerStyle;
    private int exposureType;
    private int largeScreenTouchMode;
    private int orientation;
    private int renderStyle;
    private int retainType;
    private int rewardTime;
    private int skipTime;
    private SmallCardConfig smallCardConfig;
    private int touchMode;
    private boolean mute;

    public int getCloseLocation() {
        return closeLocation;
    }

    public String getCornerStyle() {
        return cornerStyle;
    }

    public int getExposureType() {
        return exposureType;
    }

    public int getLargeScreenTouchMode() {
        return largeScreenTouchMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public int getRetainType() {
        return retainType;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public SmallCardConfig getSmallCardConfig() {
        return smallCardConfig;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Returns null for a null object, so AdData.getAdConfig() is null whenever the ad has no
     * adConfig object; callers must check before reading any setting.
     */
    public static AdConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdConfig config = new AdConfig();
        config.closeLocation = json.optInt("closeLocation");
        config.cornerStyle = json.optString("cornerStyle");
        config.exposureType = json.optInt("exposureType");
        config.largeScreenTouchMode = json.optInt("largeScreenTouchMode");
        config.orientation = json.optInt("orientation");
        config.renderStyle = json.optInt("renderStyle");
        config.retainType = json.optInt("retainType");
        config.rewardTime = json.optInt("rewardTime");
        config.skipTime = json.optInt("skipTime");
        // Null when smallCardConfig is absent or not an object, because optJSONObject yields null
        // there and SmallCardConfig.fromJson passes it through.
        config.smallCardConfig = SmallCardConfig.fromJson(json.optJSONObject("smallCardConfig"));
        config.touchMode = json.optInt("touchMode");
        config.mute = json.optBoolean("mute");
        return config;
    }
}
