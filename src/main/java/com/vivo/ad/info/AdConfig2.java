package com.vivo.ad.info;

public class AdConfig2 {
    private LayoutRect clickLayout;
    private LayoutRect mainLayout;
    private int templateId;
    private int templateType;
    private boolean clickAreaLimited;
    private boolean slideRight;
    private boolean slideUp;

    public LayoutRect getClickLayout() {
        return clickLayout;
    }

    public LayoutRect getMainLayout() {
        return mainLayout;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean hasSlideView() {
        return false;
    }

    public boolean isClickAreaLimited() {
        return clickAreaLimited;
    }

    public boolean isSlideRight() {
        return slideRight;
    }

    public static boolean isSlideTypeEnabled(int value) {
        return false;
    }

    public boolean isSlideUp() {
        return slideUp;
    }

    public boolean needCheckAngle(int value) {
        return false;
    }
}
