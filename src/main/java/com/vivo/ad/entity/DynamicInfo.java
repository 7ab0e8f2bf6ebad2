/*
 * Dynamic style data of an ad, parsed from JSON: condition and config strings, two optional
 * images, a URL list, a style name and style data, a wait time and a zip path. Orientation and
 * render state are not read from the JSON; they stay 0 and false until their setters run after
 * parsing.
 */
package com.vivo.ad.entity;

import com.vivo.ad.entity.AdImage;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicInfo {
    private String conditionData;
    private String configValue;
    private AdImage firstImage;
    private List<String> imageUrls;
    private AdImage secondImage;
    private String styleData;
    private String styleName;
    private long waitTime;
    private String zipPath;
    private int orientation;
    private boolean rendered;

    public String getConditionData() {
        return conditionData;
    }

    public String getConfigValue() {
        return configValue;
    }

    public AdImage getFirstImage() {
        return firstImage;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public AdImage getSecondImage() {
        return secondImage;
    }

    public String getStyleData() {
        return styleData;
    }

    public String getStyleName() {
        return styleName;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setOrientation(int value) {
        this.orientation = value;
    }

    public void setRendered(boolean value) {
        this.rendered = value;
    }

    public static DynamicInfo fromJson(JSONObject json) {
        if (json == null) {
            // Null JSON gives null, not an empty info.
            return null;
        }
        DynamicInfo info = new DynamicInfo();
        // Missing string keys read as empty strings rather than null.
        info.conditionData = json.optString("conditionData");
        info.configValue = json.optString("configValue");
        // Either image is null when its object is missing.
        info.firstImage = AdImage.fromJson(json.optJSONObject("firstImage"));
        info.secondImage = AdImage.fromJson(json.optJSONObject("secondImage"));
        // The list is always created, so a missing array yields an empty list instead of null.
        info.imageUrls = new ArrayList<>();
        JSONArray urls = json.optJSONArray("imageUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            info.imageUrls.add(urls.optString(i));
        }
        info.styleData = json.optString("styleData");
        info.styleName = json.optString("styleName");
        // A missing waitTime reads as 0.
        info.waitTime = json.optLong("waitTime");
        info.zipPath = json.optString("zipPath");
        return info;
    }
}
