package com.vivo.ad.model;

public class RewardAdExtra extends AdExtra {
    private String rewardText;

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String text) {
        this.rewardText = text;
    }
}
