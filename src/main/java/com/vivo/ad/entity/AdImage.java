/*
 * An image URL plus a preload flag, parsed from JSON by fromJson.
 */
package com.vivo.ad.entity;

import org.json.JSONObject;

public class AdImage {
    private String url;
    private boolean preload;

    public String getUrl() {
        return url;
    }

    public boolean isPreload() {
        return preload;
    }

    public static AdImage fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdImage image = new AdImage();
        image.url = json.optString("url");
        // Preload is on unless the JSON sets it to false; a missing url reads as an empty string.
        image.preload = json.optBoolean("preload", true);
        return image;
    }
}
