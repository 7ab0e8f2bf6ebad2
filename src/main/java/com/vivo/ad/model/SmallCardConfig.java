/*
 * Parses the smallCardConfig object nested in adConfig into an auto close time, title and title
 * mode.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class SmallCardConfig {
    private int autoCloseSeconds;
    private String title;
    private int titleMode;

    public int getAutoCloseSeconds() {
        return autoCloseSeconds;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleMode() {
        return titleMode;
    }

    /**
     * Null for a null object, which AdConfig stores as is; missing numbers become 0 and a missing
     * title an empty string.
     */
    public static SmallCardConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SmallCardConfig config = new SmallCardConfig();
        config.autoCloseSeconds = json.optInt("autoCloseSeconds");
        config.title = json.optString("title");
        config.titleMode = json.optInt("titleMode");
        return config;
    }
}
