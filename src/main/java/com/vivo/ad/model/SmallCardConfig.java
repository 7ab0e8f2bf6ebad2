package com.vivo.ad.model;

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
}
