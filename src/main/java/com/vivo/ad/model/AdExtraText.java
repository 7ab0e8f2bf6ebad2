package com.vivo.ad.model;

public class AdExtraText extends AdExtra {
    private String rewardText;
    private String text;

    public String getRewardText() {
        return rewardText;
    }

    public String getText() {
        return text;
    }

    public void setRewardText(String text) {
        this.rewardText = text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
