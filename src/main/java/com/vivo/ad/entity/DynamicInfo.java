package com.vivo.ad.entity;

import com.vivo.ad.entity.AdImage;
import java.util.List;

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
}
